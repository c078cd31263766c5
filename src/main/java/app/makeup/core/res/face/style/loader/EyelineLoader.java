/*
 * Builds two lists when an instance is created, eyeliner colour swatches and eyeliner styles, and
 * returns those same objects from the getters on every call. Nothing is rebuilt after
 * construction.
 */
package app.makeup.core.res.face.style.loader;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.EyelineItem;

import java.util.List;

/**
 * Eyeliner colours and styles. Style entry 0 is "none"; style n reads assets/makeup/eyeline/n/ (icon.png, image.png).
 */
public class EyelineLoader {

    /**
     * Opaque ARGB values with full alpha.
     */
    private static final int[] COLORS = {0xff000000, 0xff3b2314, 0xff1f3a8a, 0xff0f5d3a, 0xff5b2a86, 0xff8a1f3a};
    private static final String[] NAMES = {"Thin", "Classic", "Wing", "Bold"};

    /**
     * The swatch list comes only from COLORS and is independent of the style list below.
     */
    private final List<ColorItem> colors = ColorItem.list(COLORS);
    private final List<EyelineItem> items = AssetItem.styles(EyelineItem::new, EyelineItem::new, "makeup/eyeline", NAMES);

    public List<ColorItem> getColors() {
        return colors;
    }

    public List<EyelineItem> getItems() {
        return items;
    }
}
