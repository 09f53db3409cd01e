/*
 * Callback that the filter list calls with the row whose mark the user just flipped.
 */
package fenvevik;

import guicontrol.Item_Filtro;

public interface ItemFiltroInterface {
    interface OnFiltroItemClickListener {
        void onFiltroItemClick(Item_Filtro item);
    }
}
