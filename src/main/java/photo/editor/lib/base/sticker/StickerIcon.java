package photo.editor.lib.base.sticker;

import android.graphics.Bitmap;

import sticker.StickerMatrix;

/**
 * State of one sticker: its bitmap, its placement and whether it is selected. Sticker hands out the
 * same object as getState() and getIcon().
 */
public class StickerIcon {
    private final StickerMatrix matrix = new StickerMatrix();
    private Bitmap bitmap;
    private boolean selected;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public StickerMatrix getMatrix() {
        return matrix;
    }

    public StickerMatrix getTransform() {
        return matrix;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
