/*
 * Builds one tile view per Item_OpcionSimple from the item_opcion_simple layout and binds its
 * icon, text and the app's background colour. Clicks go to the listener with the tapped item. The
 * colour is parsed once at construction, so BackColorApp must be set before the adapter is made.
 */
package guicontrol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ovtbase.R;

import fenvevik.ControlClasesGenerales;
import fenvevik.EntornoOvt;
import fenvevik.ItemOpcionSimpleInterface;

import java.util.List;

/** A grid of option tiles, each its icon and text on the app's colour; a click goes to the listener. */
public class ItemOpcionSimpleAdapter extends RecyclerView.Adapter<ItemOpcionSimpleAdapter.Tile> {
    Context contexto;
    List<Item_OpcionSimple> items;
    int colorFondo;
    ItemOpcionSimpleInterface.OnOpcionItemSimpleClickListener listener;

    public ItemOpcionSimpleAdapter(Context contexto, List<Item_OpcionSimple> items, EntornoOvt entorno,
                                   ItemOpcionSimpleInterface.OnOpcionItemSimpleClickListener listener,
                                   ControlClasesGenerales.TipoItemOpcionSimple tipo) {
        this.contexto = contexto;
        this.items = items;
        // Color.parseColor throws IllegalArgumentException for text that is not a colour, such as
        // an empty BackColorApp, so a bad setting fails here.
        this.colorFondo = Color.parseColor(entorno.BackColorApp);
        this.listener = listener;
    }

    static class Tile extends RecyclerView.ViewHolder {
        ImageView icono;
        TextView texto;

        Tile(View vista) {
            super(vista);
            // Both ids must exist in the tile layout, or these fields are null and binding throws
            // NullPointerException.
            icono = vista.findViewById(R.id.Img_Opcion);
            texto = vista.findViewById(R.id.Txt_Opcion);
        }
    }

    @Override
    public Tile onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Tile(LayoutInflater.from(contexto).inflate(R.layout.item_opcion_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(Tile tile, int position) {
        Item_OpcionSimple item = items.get(position);
        tile.itemView.setBackgroundColor(colorFondo);
        // icono is a drawable resource id, not an address.
        tile.icono.setImageResource(item.icono);
        tile.texto.setText(item.texto);
        // Set on every bind, so a recycled tile reports the item it now shows.
        tile.itemView.setOnClickListener(v -> listener.onOpcionItemSimpleClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
