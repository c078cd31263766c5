/*
 * Holds two fixed lists for each instance, built while the fields initialise: colour swatches from
 * COLORS via ColorItem.list, and eyelash styles via AssetItem.styles. The getters return those
 * same list objects on every call.
 */
package app.makeup.core.res.face.style.loader;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.EyelashItem;

import java.util.List;

/**
 * Eyelash colours and styles. Style entry 0 is "none"; style n reads assets/makeup/eyelash/n/ (icon.png, image.png).
 */
public class EyelashLoader {

    /**
     * Opaque ARGB values, with alpha byte 0xff in each entry.
     */
    private static final int[] COLORS = {0xff000000, 0xff3b2314, 0xff5a3a22, 0xff1f2a5c, 0xff4b1d52, 0xff0f4d2e};
    private static final String[] NAMES = {"Natural", "Curl", "Volume", "Wing"};

    /**
     * Colours and styles are separate lists; nothing here ties a colour to a style.
     */
    private final List<ColorItem> colors = ColorItem.list(COLORS);
    private final List<EyelashItem> items = AssetItem.styles(EyelashItem::new, EyelashItem::new, "makeup/eyelash", NAMES);

    public List<ColorItem> getColors() {
        return colors;
    }

    public List<EyelashItem> getItems() {
        return items;
    }
}
