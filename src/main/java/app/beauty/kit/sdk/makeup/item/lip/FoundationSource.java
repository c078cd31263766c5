/*
 * Builds a new foundation list on every loadItems call. The list starts with a no-shade entry,
 * then has one entry per name with its icon asset URL and opaque ARGB colour.
 */
package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.FoundationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Foundation shades. Entry 0 is "none"; shade n shows assets/makeup/foundation/n/icon.png.
 */
public class FoundationSource {

    private static final String[] NAMES = {"Porcelain", "Ivory", "Beige", "Sand", "Honey", "Caramel"};
    /**
     * The colours are matched to NAMES by index. COLORS needs at least as many entries as NAMES,
     * or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {0xfff6e0d2, 0xfff1d3b8, 0xffe3b996, 0xffd6a77a, 0xffc08a5a,
            0xff9c6a44};

    public List<FoundationItem> loadItems() {
        List<FoundationItem> items = new ArrayList<>();
        items.add(new FoundationItem());
        for (int i = 0; i < NAMES.length; i++) {
            // Folders are 1-based: NAMES[0] "Porcelain" reads foundation/1/icon.png, because list
            // index 0 is already taken by the none entry.
            items.add(new FoundationItem(NAMES[i],
                    "file:///android_asset/makeup/foundation/" + (i + 1) + "/icon.png", COLORS[i]));
        }
        return items;
    }
}
