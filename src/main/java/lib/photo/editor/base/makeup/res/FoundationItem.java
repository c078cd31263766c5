/*
 * Holds a named foundation shade with its list icon, and converts the packed colour once, at
 * construction.
 */
package lib.photo.editor.base.makeup.res;

import app.braralia.filter.BaseItem;

/**
 * A foundation shade: RGBA 0..1 handed to the foundation filter.
 */
public class FoundationItem extends BaseItem {

    /**
     * Null for an item built with the no-argument constructor.
     */
    private float[] color;

    public FoundationItem() {
    }

    public FoundationItem(String name, String iconUrl, int argb) {
        setResourceName(name);
        setLabel(iconUrl);
        color = ColorItem.toGlColor(argb);
    }

    public float[] getColor() {
        return color;
    }
}
