/*
 * Builds a fixed list of eight adjustment entries for each instance. Each entry pairs an
 * unselected and a selected asset icon with an adjust type and a name read from the Context's
 * string resources. The constructor runs loadItems, which fills the list through createItem.
 * getItems then returns that list, so the entries keep the order of the add calls, with brightness
 * first and sharpen last.
 */
package photoeditor.effect.presets;

import android.content.Context;

import app.braralia.filter.AdjustableItem;

import java.util.ArrayList;
import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class AdjustItemProvider {
    /**
     * Holds the entries built by loadItems. The constructor sets it, so it is never null once an
     * instance exists.
     */
    private List<AdjustableItem> items;

    public AdjustItemProvider(Context context) {
        loadItems(context);
    }

    /**
     * The first path becomes the item's label (the unselected icon the adapter loads), the second its
     * title (the selected icon), and the localized title its resource name (the shown name). The
     * adjust type ties the item to the adjustment it controls.
     */
    private AdjustableItem createItem(String iconPath, String iconSelectedPath, AdjustableItem.AdjustType adjustType, String title) {
        AdjustableItem item = new AdjustableItem();
        item.setLabel(iconPath);
        item.setTitle(iconSelectedPath);
        item.setAdjustType(adjustType);
        item.setResourceName(title);
        return item;
    }

    /**
     * Replaces the list with a new one instead of appending to it, so a repeat call cannot
     * duplicate entries. The Context is needed only to look up the localized names.
     */
    private void loadItems(Context context) {
        items = new ArrayList<>();
        // Paths ending in _n become the label and paths ending in _s become the title, following
        // createItem's parameter order. Swapping the two arguments would swap the icons.
        items.add(createItem("file:///android_asset/adjust/abc_aj_brightness_n.png",
                "file:///android_asset/adjust/abc_aj_brightness_s.png", AdjustableItem.AdjustType.BRIGHTNESS, context.getString(R.string.adjust_brightness)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_contrast_n.png",
                "file:///android_asset/adjust/abc_aj_contrast_s.png", AdjustableItem.AdjustType.CONTRAST, context.getString(R.string.adjust_contrast)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_saturation_n.png",
                "file:///android_asset/adjust/abc_aj_saturation_s.png", AdjustableItem.AdjustType.SATURATION, context.getString(R.string.adjust_saturation)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_exposure_n.png",
                "file:///android_asset/adjust/abc_aj_exposure_s.png", AdjustableItem.AdjustType.EXPOSURE, context.getString(R.string.adjust_exposure)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_white_balance_n.png",
                "file:///android_asset/adjust/abc_aj_white_balance_s.png", AdjustableItem.AdjustType.WHITE_BALANCE, context.getString(R.string.adjust_white)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_highlight_n.png",
                "file:///android_asset/adjust/abc_aj_highlight_s.png", AdjustableItem.AdjustType.HIGHLIGHT, context.getString(R.string.adjust_high)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_shadow_n.png", "file:///android_asset/adjust/abc_aj_shadow_s.png",
                AdjustableItem.AdjustType.SHADOW, context.getString(R.string.adjust_shadow)));
        items.add(createItem("file:///android_asset/adjust/abc_aj_sharpen_n.png",
                "file:///android_asset/adjust/abc_aj_sharpen_s.png", AdjustableItem.AdjustType.SHARPEN, context.getString(R.string.adjust_sharpen)));
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes what every
     * later caller sees.
     */
    public List<AdjustableItem> getItems(Context context) {
        return items;
    }
}
