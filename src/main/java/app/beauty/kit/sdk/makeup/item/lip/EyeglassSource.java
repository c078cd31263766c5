package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.EyeglassItem;

import java.util.List;

/**
 * Eyeglasses styles. Entry 0 is "none"; style n reads assets/makeup/eyeglass/n/ (icon.png, image.png).
 */
public class EyeglassSource {

    private static final String[] NAMES = {"Round", "Square", "Aviator", "Cat"};

    private final List<EyeglassItem> items = AssetItem.styles(EyeglassItem::new, EyeglassItem::new, "makeup/eyeglass", NAMES);

    public List<EyeglassItem> loadItems() {
        return items;
    }
}
