package lib.photo.editor.base.makeup.res;

import app.braralia.filter.BaseItem;

/**
 * A lip colour: RGBA 0..1 handed to the lip filter.
 */
public class MakeupItem extends BaseItem {

    private float[] color;

    public float[] getColor() {
        return color;
    }

    public void setColor(float[] color) {
        this.color = color;
    }
}
