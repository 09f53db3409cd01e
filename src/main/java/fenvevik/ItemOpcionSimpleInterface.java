/*
 * Callback that the options grid calls with the tile the user tapped.
 */
package fenvevik;

import guicontrol.Item_OpcionSimple;

public interface ItemOpcionSimpleInterface {
    interface OnOpcionItemSimpleClickListener {
        void onOpcionItemSimpleClick(Item_OpcionSimple item);
    }
}
