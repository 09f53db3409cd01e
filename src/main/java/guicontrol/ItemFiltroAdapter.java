/*
 * Binds each Item_Filtro to a checkbox row and writes a click back into the item itself. The
 * adapter keeps the caller's list object, so that list holds the current choice, and the listener
 * receives the item already updated.
 */
package guicontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ovtbase.R;

import fenvevik.EntornoOvt;
import fenvevik.ItemFiltroInterface;

import java.util.List;

/** The filter list: a row per area with its name and a mark; a click flips the mark and goes to the listener. */
public class ItemFiltroAdapter extends RecyclerView.Adapter<ItemFiltroAdapter.Fila> {
    Context contexto;
    List<Item_Filtro> items;
    ItemFiltroInterface.OnFiltroItemClickListener listener;

    public ItemFiltroAdapter(Context contexto, List<Item_Filtro> items, EntornoOvt entorno,
                             ItemFiltroInterface.OnFiltroItemClickListener listener) {
        this.contexto = contexto;
        this.items = items;
        this.listener = listener;
    }

    static class Fila extends RecyclerView.ViewHolder {
        CheckBox marca;

        Fila(CheckBox marca) {
            super(marca);
            this.marca = marca;
        }
    }

    @Override
    public Fila onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a CheckBox, or this cast throws ClassCastException.
        return new Fila((CheckBox) LayoutInflater.from(contexto).inflate(R.layout.item_filtro, parent, false));
    }

    @Override
    public void onBindViewHolder(Fila fila, int position) {
        Item_Filtro item = items.get(position);
        fila.marca.setText(item.texto);
        // Any value other than 1 shows as unchecked.
        fila.marca.setChecked(item.seleccionado == 1);
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        fila.marca.setOnClickListener(v -> {
            // The CheckBox has already toggled itself when onClick runs, so isChecked gives the
            // new state: an item at 0 that is clicked becomes 1.
            item.seleccionado = fila.marca.isChecked() ? 1 : 0;
            listener.onFiltroItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
