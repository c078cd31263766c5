/*
 * Builds the brow palette and style list once per provider instance and returns those same lists
 * on every call.
 */
package makeupkit.data.face.beauty.makeup.style.lip;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.BrowItem;

import java.util.List;

/**
 * Brow colours and styles. Style entry 0 is "none"; style n reads assets/makeup/brow/n/ (icon.png, image.png, shape.json).
 */
public class BrowDataProvider {

    private static final int[] COLORS = {0xff000000, 0xff4a3222, 0xff6b4a32, 0xff8c6a4a, 0xff1a1a1a, 0xff5c4033};
    private static final String[] NAMES = {"Straight", "Arched", "Soft", "Thick"};

    private final List<ColorItem> colors = ColorItem.list(COLORS);
    /**
     * The no-argument BrowItem constructor makes entry 0, which has no image path, so getGeometry
     * gives null for it; "Straight" sits at index 1 and reads makeup/brow/1.
     */
    private final List<BrowItem> items = AssetItem.styles(BrowItem::new, BrowItem::new, "makeup/brow", NAMES);

    public List<ColorItem> getColors() {
        return colors;
    }

    public List<BrowItem> getStyles() {
        return items;
    }
}
