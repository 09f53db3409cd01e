package guicontrol;

/** A row of the filter list: the area's id, 1 when it is selected and 0 when not, and its name. */
public class Item_Filtro {
    public int id;
    public int seleccionado;
    public String texto;

    public Item_Filtro(int id, int seleccionado, String texto) {
        this.id = id;
        this.seleccionado = seleccionado;
        this.texto = texto;
    }
}
