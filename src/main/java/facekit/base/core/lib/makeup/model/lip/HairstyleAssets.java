package facekit.base.core.lib.makeup.model.lip;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.HairstyleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hair colours and hairstyles. Style entry 0 is "none"; style n reads assets/makeup/hairstyle/n/ (icon.png, image.png, region.json).
 */
public class HairstyleAssets {

    private static final int[] COLORS = {0xff2b1d14, 0xff7a4a24, 0xffc9a063, 0xffa0282d, 0xff5b3a8a, 0xff3a6ea5};
    private static final String[] NAMES = {"Bob", "Long", "Curly", "Bangs"};

    private final List<ColorItem> colors = new ArrayList<>();
    private final List<HairstyleItem> items = new ArrayList<>();

    public HairstyleAssets() {
        for (int color : COLORS) {
            colors.add(new ColorItem(color));
        }
        items.add(new HairstyleItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new HairstyleItem(NAMES[i], "makeup/hairstyle/" + (i + 1)));
        }
    }

    public List<ColorItem> getHairColors() {
        return colors;
    }

    public List<HairstyleItem> getHairstyles() {
        return items;
    }
}
