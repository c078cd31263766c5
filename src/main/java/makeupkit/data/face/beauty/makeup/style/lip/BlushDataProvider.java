/*
 * Builds the blush palette and style list once per provider instance and returns those same lists
 * on every call.
 */
package makeupkit.data.face.beauty.makeup.style.lip;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.BlushItem;

import java.util.List;

/**
 * Blush colours and styles. Style entry 0 is "none"; style n reads assets/makeup/blush/n/ (icon.png, image.png).
 */
public class BlushDataProvider {

    private static final int[] COLORS = {0xffff0091, 0xfff25c7a, 0xffff9e7a, 0xffe0607e, 0xffc9506a, 0xfff0a0b4};
    private static final String[] NAMES = {"Round", "Lifted", "Sunkissed", "Apple"};

    private final List<ColorItem> colors = ColorItem.list(COLORS);
    /**
     * Both factories are BlushItem constructors: the no-argument one makes the "none" entry and
     * the two-argument one makes each named style, so four names give five entries.
     */
    private final List<BlushItem> items = AssetItem.styles(BlushItem::new, BlushItem::new, "makeup/blush", NAMES);

    public List<ColorItem> getColors() {
        return colors;
    }

    public List<BlushItem> getStyles() {
        return items;
    }
}
