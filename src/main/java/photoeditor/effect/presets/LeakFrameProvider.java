/*
 * Fills a shared static list once: an empty ScaledItem at index 0, then 22 items whose icon path,
 * texture path and key L-i all use the same number i. Each has scale factor 1, so item i sits at
 * index i. A repeat call returns early while the list is non-empty.
 */
package photoeditor.effect.presets;

import app.braralia.filter.ScaledItem;

import java.util.ArrayList;
import java.util.List;

public class LeakFrameProvider {
    private static List<ScaledItem> items = new ArrayList<>();

    public static List<ScaledItem> getItems() {
        return items;
    }

    public static void loadItems() {
        if (items != null && items.size() > 0) {
            return;
        }
        items = new ArrayList<>();
        items.add(new ScaledItem());
        for (int i = 1; i <= 22; ++i) {
            ScaledItem item = new ScaledItem();
            item.setLabel("file:///android_asset/leak/icon/" + i + ".png");
            item.setTexturePath("file:///android_asset/leak/res/" + i + ".png");
            item.setKey("L-" + i);
            item.setScaleFactor(1f);
            items.add(item);
        }
    }
}
