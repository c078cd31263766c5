package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.EyeglassItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Eyeglasses styles. Entry 0 is "none"; style n reads assets/makeup/eyeglass/n/ (icon.png, image.png).
 */
public class EyeglassSource {

    private static final String[] NAMES = {"Round", "Square", "Aviator", "Cat"};

    private final List<EyeglassItem> items = new ArrayList<>();

    public EyeglassSource() {
        items.add(new EyeglassItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new EyeglassItem(NAMES[i], "makeup/eyeglass/" + (i + 1)));
        }
    }

    public List<EyeglassItem> loadItems() {
        return items;
    }
}
