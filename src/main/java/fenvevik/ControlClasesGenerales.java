/*
 * Holds the integer codes that pages send and store, each enum constant keeping its number in
 * code, and the row classes that EntornoOvt.LeerBD fills by reflection. LeerBD builds each row
 * with the implicit no-argument constructor, reads int fields with getInt and every other field as
 * text.
 */
package fenvevik;

/**
 * The office's types: the codes that the pages compare, and the rows of the local database
 * (each public field is read from the column of the same name).
 */
public class ControlClasesGenerales {

    /**
     * AnalyticsATM holds one of these codes; the About test sets No's 0 to stop the page's
     * analytics.
     */
    public enum SiNo {
        No(0), Si(1);
        public final int code;
        SiNo(int code) { this.code = code; }
    }

    /**
     * code goes out as Tipo in the analytics JSON of EnviarAnalyticsATM, as EstadoAnalitycs's code
     * goes out as Estado.
     */
    public enum TipoAnalitycs {
        Oficina(1);
        public final int code;
        TipoAnalitycs(int code) { this.code = code; }
    }

    public enum EstadoAnalitycs {
        Abierto(1);
        public final int code;
        EstadoAnalitycs(int code) { this.code = code; }
    }

    public enum TiposListaShowed {
        SinDifinir(0);
        public final int code;
        TiposListaShowed(int code) { this.code = code; }
    }

    public enum TipoItemOpcionSimple {
        simple(0);
        public final int code;
        TipoItemOpcionSimple(int code) { this.code = code; }
    }

    public enum TiposArea {
        Web(1), Agenda(2);
        public final int code;
        TiposArea(int code) { this.code = code; }
    }

    public static class OficinasVirtuales {
        public int Id_Oficina;
        public String Nombre;
        public String ImagePatrocinador;
        public String Equipo;
        public String Agradecimientos;
        public int AnalyticsATM;
    }

    public static class Region {
        public int Id_Region;
        public String Nombre;
    }

    /**
     * There is no Idioma field, so the language column that GetAreas filters on is not copied into
     * the row.
     */
    public static class Area {
        public int Id_Area;
        public String Cod_Area;
        public int Id_Region;
        public int TipoArea;
        public int NumPois;
    }
}
