/*
 * Callback interface that delivers one BaseItem whose state changed; StickerAdapter implements it.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import app.braralia.filter.BaseItem;

public interface OnItemChangeListener {
    void onItemChanged(BaseItem item);
}
