/*
 * Builds 12 text-only crop ratios at construction. Each ratio is stored as strength, along with
 * two sizes converted by DensityUtil.toPixels. getRatios returns the list itself.
 */
package photoeditor.effect.presets;

import android.content.Context;

import app.braralia.filter.AdjustValuesItem;
import photo.editor.core.common.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CropRatioProvider {
    private List<AdjustValuesItem> ratios;

    public CropRatioProvider(Context context) {
        loadRatios(context);
    }

    /**
     * Unlike CropRatioIconProvider, this sets no offsetX, so these entries carry no drawable id.
     */
    private AdjustValuesItem createRatio(Context context, String title, float strength, int offsetY, int radius) {
        AdjustValuesItem item = new AdjustValuesItem();
        item.setResourceName(title);
        item.setStrength(strength);
        item.setOffsetY(DensityUtil.toPixels(context, offsetY));
        item.setRadius(DensityUtil.toPixels(context, radius));
        return item;
    }

    public List<AdjustValuesItem> getRatios() {
        return ratios;
    }

    public void loadRatios(Context context) {
        ratios = new ArrayList<>();
        // Two marker values lead the list: Original uses -1 and Free uses 0. Gold uses 0.618, and
        // every other entry uses its first term over its second; for example, 3:4 is 0.75.
        ratios.add(createRatio(context, "Original", -1f, 49, 48));
        ratios.add(createRatio(context, "Free", 0f, 49, 48));
        ratios.add(createRatio(context, "Gold", 0.618f, 34, 48));
        ratios.add(createRatio(context, "1:1", 1f, 48, 48));
        ratios.add(createRatio(context, "3:4", 3f / 4f, 38, 48));
        ratios.add(createRatio(context, "4:3", 4f / 3f, 48, 42));
        ratios.add(createRatio(context, "9:16", 9f / 16f, 29, 48));
        ratios.add(createRatio(context, "16:9", 16f / 9f, 48, 28));
        ratios.add(createRatio(context, "4:5", 0.8f, 42, 48));
        ratios.add(createRatio(context, "5:4", 1.25f, 48, 42));
        ratios.add(createRatio(context, "2:3", 2f / 3f, 30, 48));
        ratios.add(createRatio(context, "3:2", 1.5f, 48, 30));
    }

}
