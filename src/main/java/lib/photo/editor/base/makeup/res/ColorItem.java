package lib.photo.editor.base.makeup.res;

import android.graphics.Color;

import app.braralia.filter.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour swatch: getColor() is RGBA 0..1 for the filters, getArgb() the packed colour the swatch
 * view draws.
 */
public class ColorItem extends BaseItem {

    private final int argb;

    public ColorItem(int argb) {
        this.argb = argb;
    }

    /**
     * One swatch per packed colour, in order.
     */
    public static List<ColorItem> list(int[] colors) {
        List<ColorItem> items = new ArrayList<>();
        for (int color : colors) {
            items.add(new ColorItem(color));
        }
        return items;
    }

    public int getArgb() {
        return argb;
    }

    public float[] getColor() {
        return toGlColor(argb);
    }

    /**
     * 0xffFF8001 gives {1.0, 0.502, 0.004, 1.0}: RGBA, not ARGB.
     */
    public static float[] toGlColor(int color) {
        return new float[] {Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f};
    }
}
