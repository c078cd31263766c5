/*
 * Builds the hair colour list from six ARGB ints and the hairstyle list from the asset folder and
 * four style names, and hands both out through plain getters.
 */
package facekit.base.core.lib.makeup.model.lip;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.HairstyleItem;

import java.util.List;

/**
 * Hair colours and hairstyles. Style entry 0 is "none"; style n reads assets/makeup/hairstyle/n/ (icon.png, image.png, region.json).
 */
public class HairstyleAssets {

    private static final int[] COLORS = {0xff2b1d14, 0xff7a4a24, 0xffc9a063, 0xffa0282d, 0xff5b3a8a, 0xff3a6ea5};
    private static final String[] NAMES = {"Bob", "Long", "Curly", "Bangs"};

    private final List<ColorItem> colors = ColorItem.list(COLORS);
    /**
     * Both lists are built in field initialisers when the object is made, so each getter call
     * returns the same list object.
     */
    private final List<HairstyleItem> items = AssetItem.styles(HairstyleItem::new, HairstyleItem::new, "makeup/hairstyle", NAMES);

    public List<ColorItem> getHairColors() {
        return colors;
    }

    public List<HairstyleItem> getHairstyles() {
        return items;
    }
}
