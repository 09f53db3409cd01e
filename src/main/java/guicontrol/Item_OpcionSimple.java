package guicontrol;

/** A tile of an options grid: its id, icon, text and the kind of list that it opens. */
public class Item_OpcionSimple {
    public int id;
    public int icono;
    public String texto;
    public int tipoLista;

    public Item_OpcionSimple(int id, int icono, String texto, int tipoLista) {
        this.id = id;
        this.icono = icono;
        this.texto = texto;
        this.tipoLista = tipoLista;
    }
}
