/*
 * Keeps a palette of color ints, each wrapped as the value of an IntensityItem. The list starts
 * empty and fills only when loadColors is called, and getColors returns the list itself.
 */
package photoeditor.effect.presets;

import app.braralia.filter.IntensityItem;

import java.util.ArrayList;
import java.util.List;

public class ColorPaletteProvider {
    private List<IntensityItem> colors = new ArrayList<IntensityItem>();

    private IntensityItem createColor(int value) {
        IntensityItem item = new IntensityItem();
        item.setValue(value);
        return item;
    }

    public List<IntensityItem> getColors() {
        return colors;
    }

    /**
     * Appends 36 entries without first clearing or checking the list, so each call adds another
     * full set. A second call leaves 72 entries.
     */
    public void loadColors() {
        // This first value has a zero top byte, unlike every other entry here, which begins with
        // 0xff. Read as an Android ARGB color, it is fully transparent. Grays from white to black
        // come next, then the hues.
        colors.add(createColor(0x00000000));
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
        colors.add(createColor(0xfff0ee67));
        colors.add(createColor(0xfff0da67));
        colors.add(createColor(0xffffc601));
        colors.add(createColor(0xffffaa12));
        colors.add(createColor(0xfff58812));
        colors.add(createColor(0xfff67057));
        colors.add(createColor(0xffef5366));
        colors.add(createColor(0xffed6ca6));
        colors.add(createColor(0xffe76c7f));
        colors.add(createColor(0xffff0256));
        colors.add(createColor(0xffbdda47));
        colors.add(createColor(0xff75a256));
        colors.add(createColor(0xff5ec396));
        colors.add(createColor(0xff3ae26a));
        colors.add(createColor(0xff90d7e8));
        colors.add(createColor(0xff117bff));
        colors.add(createColor(0xff2c5da6));
    }
}
