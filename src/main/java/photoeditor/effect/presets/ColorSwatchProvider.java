/*
 * Serves one shared, lazily built list of 35 color ints, each stored as the index of an IndexItem.
 * The single instance is created when the class loads. getColors builds the list on first use
 * through loadColors. Both methods lock on that instance, so the list is built at most once even
 * when calls run at the same time.
 */
package photoeditor.effect.presets;

import app.braralia.filter.IndexItem;

import java.util.ArrayList;
import java.util.List;

public class ColorSwatchProvider {
    private static ColorSwatchProvider instance = new ColorSwatchProvider();
    private List<IndexItem> colors;

    /**
     * Private, so getInstance is the only way to reach the provider.
     */
    private ColorSwatchProvider() {
    }

    private IndexItem createColor(int value) {
        IndexItem item = new IndexItem();
        item.setIndex(value);
        return item;
    }

    public static ColorSwatchProvider getInstance() {
        return instance;
    }

    public List<IndexItem> getColors() {
        // A thread that finds the list null calls loadColors while it still holds this lock. Java
        // monitors are reentrant, so the nested synchronized block does not block the thread
        // against itself.
        synchronized (this) {
            if (colors == null) {
                loadColors();
            }
            return colors;
        }
    }

    public void loadColors() {
        synchronized (this) {
            // Makes repeat calls do nothing. An explicit call followed by getColors still yields
            // 35 entries, not 70.
            if (colors != null) {
                return;
            }
            colors = new ArrayList<>();
            // Holds the same values as ColorPaletteProvider's list minus its zero-top-byte first
            // entry, but in a different order: this list starts with the hues and puts the grays
            // later.
            colors.add(createColor(0xffff0256));
            colors.add(createColor(0xffe76c7f));
            colors.add(createColor(0xffed6ca6));
            colors.add(createColor(0xffef5366));
            colors.add(createColor(0xfff67057));
            colors.add(createColor(0xfff58812));
            colors.add(createColor(0xffffaa12));
            colors.add(createColor(0xffffc601));
            colors.add(createColor(0xfff0da67));
            colors.add(createColor(0xfff0ee67));
            colors.add(createColor(0xffbdda47));
            colors.add(createColor(0xff75a256));
            colors.add(createColor(0xff5ec396));
            colors.add(createColor(0xff3ae26a));
            colors.add(createColor(0xff90d7e8));
            colors.add(createColor(0xff117bff));
            colors.add(createColor(0xff2c5da6));
            colors.add(createColor(0xffffffff));
            colors.add(createColor(0xffcccccc));
            colors.add(createColor(0xffaaaaaa));
            colors.add(createColor(0xff777777));
            colors.add(createColor(0xff4a4a48));
            colors.add(createColor(0xff000000));
            colors.add(createColor(0xffdbc2f5));
            colors.add(createColor(0xffefc0f5));
            colors.add(createColor(0xffce68d2));
            colors.add(createColor(0xff853b89));
            colors.add(createColor(0xff9c92c8));
            colors.add(createColor(0xff9b61e9));
            colors.add(createColor(0xff6732ac));
            colors.add(createColor(0xff6a5aa2));
            colors.add(createColor(0xff554423));
            colors.add(createColor(0xff775545));
            colors.add(createColor(0xff663536));
            colors.add(createColor(0xffaa6d6f));
        }
    }
}
