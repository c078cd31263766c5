/*
 * Builds a fixed palette of lip makeup entries and exposes it as a list of MakeupItem objects. The
 * constructor fills the list once from a hard-coded ARGB table, and toGlColor turns each color
 * into four floats in the 0..1 range. Entry 0 carries only a color. Entries 1 to 30 also carry an
 * asset icon path and a two-digit resource name built from their index.
 */
package f.a.a.a.b.a.lip;

import android.graphics.Color;

import lib.photo.editor.base.makeup.res.MakeupItem;

import java.util.ArrayList;
import java.util.List;

public class LipColorList {

    /**
     * Filled once by the constructor and never rebuilt, so its order matches the colorPools
     * indexes.
     */
    private List<MakeupItem> items = new ArrayList<>();

    public LipColorList() {
        populate();
    }

    private void populate() {
        int[] colorPools = new int[] {
                0x00000000,/*Transparent*/
                0xffA6192F,
                0xffE5012B,
                0xffCE3269,
                0xffFB1B8C,
                0xffE21B79,
                0xffC6022F,
                0xffE11C58,
                0xffFF4F78,
                0xffF00000,
                0xffDE0848,
                0xffDF1C58,
                0xffD44258,
                0xffFF99A4,
                0xffF87CBE,
                0xffF07BA2,
                0xffEFA5B2,
                0xffFE74DC,
                0xffD18EE5,
                0xffFFAFFF,
                0xff560935,
                0xff442632,
                0xffFF8A67,
                0xffFF8001,
                0xffEA7D5E,
                0xff0C5D22,
                0xff4318E9,
                0xff18E214,
                0xff1EEEDE,
                0xffFFC500,
                0xffB2B4B3
        };
        // The first entry gets only a color, with no label or resource name, unlike every later
        // entry.
        MakeupItem item = new MakeupItem();
        item.setColor(toGlColor(colorPools[0]));
        items.add(item);
        // The bound 31 is the length of colorPools, so indexes 1 to 30 are all read; adding or
        // removing a color means changing this bound too.
        for (int i = 1; i < 31; i++) {
            item = new MakeupItem();
            item.setLabel("file:///android_asset/makeup/lip/" + (i) + "/icon.png");
            // Pads single digits to two characters, so i = 7 gives "07" while i = 12 gives "12".
            item.setResourceName(i < 10 ? "0" + i : String.valueOf(i));
            item.setColor(toGlColor(colorPools[i]));
            items.add(item);
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the list also change this palette.
     */
    public List<MakeupItem> getItems() {
        return items;
    }

    // Splits an ARGB color into normalized RGBA components.
    public float[] toGlColor(int color) {
        // The float order is red, green, blue, alpha. For example, 0x80FF0000 gives {1.0, 0.0,
        // 0.0, 128/255 ≈ 0.502}.
        return new float[] {
                (float) Color.red(color) / 255.f,
                (float) Color.green(color) / 255.f,
                (float) Color.blue(color) / 255.f,
                (float) Color.alpha(color) / 255.f
        };
    }

}
