/*
 * Builds a static list of font items from app assets the first time it is asked for, and hands
 * back the same list on every later call. getFonts calls initFonts, which returns at once if the
 * list already exists. Otherwise it puts an item with the default Typeface first, then appends
 * asset fonts in a fixed order, some linked to MaterialGroup objects. addFont drops any font whose
 * asset fails to load, so a font's index depends on which earlier assets loaded.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;

import app.material.MaterialGroup;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    /**
     * Null until the first initFonts call; after that the same list object is returned to every
     * caller.
     */
    private static List<FontItem> fonts;

    /**
     * Requires fonts to be non-null, so it is only called after initFonts creates the list. A load
     * exception is printed and swallowed, and the item is then not added, so a missing asset
     * shrinks the list rather than failing.
     */
    private static void addFont(Context context, String name, boolean vip, MaterialGroup group) {
        FontItem item = new FontItem();
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (typeface != null) {
            item.setTypeface(typeface);
            // The vip argument becomes the item's enabled flag; every call in initFonts passes
            // false.
            item.setEnabled(vip);
            item.setFilter(group);
            fonts.add(item);
        }
    }

    public static List<FontItem> getFonts(Context context) {
        initFonts(context);
        return fonts;
    }

    public static void initFonts(Context context) {
        // Repeat calls do nothing, so only the Context of the first call is used to load assets.
        if (fonts != null) {
            return;
        }
        fonts = new ArrayList<>();
        // The default item is added directly rather than through addFont, so it is always at index
        // 0 and has no group.
        FontItem item = new FontItem();
        item.setTypeface(Typeface.DEFAULT);
        fonts.add(item);
        addFont(context, "fonts/font_2.ttf", false, null);

        MaterialGroup group1 = new MaterialGroup();
        group1.setKey("font_group1");
        // The count equals the three addFont calls that follow with group1; if one of those assets
        // fails to load, fewer list items refer to the group than this count.
        group1.setItemCount(3);
        addFont(context, "fonts/font_23.ttf", false, group1);
        addFont(context, "fonts/font_8.ttf", false, group1);
        addFont(context, "fonts/font_3.ttf", false, group1);
        addFont(context, "fonts/font_13.ttf", false, null);

        MaterialGroup group2 = new MaterialGroup();
        group2.setKey("font_group2");
        group2.setItemCount(3);
        addFont(context, "fonts/font_27.ttf", false, group2);
        addFont(context, "fonts/font_28.ttf", false, group2);
        addFont(context, "fonts/font_24.ttf", false, group2);
        addFont(context, "fonts/font_11.ttf", false, null);

        MaterialGroup group3 = new MaterialGroup();
        group3.setKey("font_group3");
        group3.setItemCount(3);
        addFont(context, "fonts/font_12.ttf", false, group3);
        addFont(context, "fonts/font_4.ttf", false, group3);
        addFont(context, "fonts/font_25.ttf", false, group3);
        addFont(context, "fonts/font_6.ttf", false, null);

        MaterialGroup group4 = new MaterialGroup();
        group4.setKey("font_group4");
        // Four fonts follow with group4, matching this count; groups 1 to 3 each have three, and
        // group5 has five.
        group4.setItemCount(4);
        addFont(context, "fonts/font_5.ttf", false, group4);
        addFont(context, "fonts/font_26.ttf", false, group4);
        addFont(context, "fonts/font_16.ttf", false, group4);
        addFont(context, "fonts/font_7.ttf", false, group4);
        addFont(context, "fonts/font_10.ttf", false, null);
        addFont(context, "fonts/font_1.ttf", false, null);

        MaterialGroup group5 = new MaterialGroup();
        group5.setKey("font_group5");
        group5.setItemCount(5);
        addFont(context, "fonts/font_14.ttf", false, group5);
        addFont(context, "fonts/font_15.ttf", false, group5);
        addFont(context, "fonts/font_18.ttf", false, group5);
        addFont(context, "fonts/font_20.ttf", false, group5);
        addFont(context, "fonts/font_22.ttf", false, group5);
    }
}
