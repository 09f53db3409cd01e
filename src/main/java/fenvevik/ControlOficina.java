package fenvevik;

import java.sql.SQLException;

/** Reads the office's data from the local database into the environment. */
public class ControlOficina {
    EntornoOvt Entorno;

    public ControlOficina(EntornoOvt entorno) {
        Entorno = entorno;
    }

    /** The areas in that language, of the region or, with region 0, of every region, into AreasApp. */
    public void GetAreas(String idioma, int idRegion) throws SQLException {
        try {
            if (idRegion == 0) {
                Entorno.AreasApp = Entorno.LeerBD(ControlClasesGenerales.Area.class, "SELECT * FROM Area WHERE Idioma=?", idioma);
            } else {
                Entorno.AreasApp = Entorno.LeerBD(ControlClasesGenerales.Area.class, "SELECT * FROM Area WHERE Idioma=? AND Id_Region=?", idioma, String.valueOf(idRegion));
            }
        } catch (RuntimeException e) {
            throw new SQLException(e);
        }
    }
}
