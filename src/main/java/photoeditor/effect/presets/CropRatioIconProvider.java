/*
 * Builds 16 crop-ratio entries at construction. Each is either an icon entry, with a drawable id
 * and a null title, or a text entry, with id -1 and a title such as 5:4. The ratio is stored as
 * strength. Two whole-number sizes are passed through DensityUtil.toPixels with the Context before
 * they are stored.
 */
package photoeditor.effect.presets;

import android.content.Context;

import app.braralia.filter.AdjustValuesItem;
import photo.editor.core.common.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class CropRatioIconProvider {
    private List<AdjustValuesItem> ratios;

    public CropRatioIconProvider(Context context) {
        loadRatios(context);
    }

    /**
     * The drawable id is stored through setOffsetX, so code that reads these entries takes the
     * icon id from offsetX.
     */
    private AdjustValuesItem createRatio(Context context, int icon, String title, float strength, int offsetY, int radius) {
        AdjustValuesItem item = new AdjustValuesItem();
        item.setOffsetX(icon);
        item.setStrength(strength);
        item.setResourceName(title);
        item.setOffsetY(DensityUtil.toPixels(context, offsetY));
        item.setRadius(DensityUtil.toPixels(context, radius));
        return item;
    }

    public List<AdjustValuesItem> getRatios() {
        return ratios;
    }

    public void loadRatios(Context context) {
        ratios = new ArrayList<>();
        
        // Strength -1 marks the full entry, which has no fixed ratio. Every other entry holds its
        // first term over its second; for example, 5:4 gives 1.25.
        ratios.add(createRatio(context, R.drawable.abc_ratio_full_n, null, -1f, 48, 48));
        ratios.add(createRatio(context, R.drawable.abc_ins_ratio_1_1_n, null, 1f, 48, 48));
        ratios.add(createRatio(context, R.drawable.abc_ins_ratio_4_5_n, null, 0.8f, 42, 48));
        ratios.add(createRatio(context, R.drawable.abc_ratio_ins_story_n, null, 9f / 16f, 28, 48));
        // Icon -1 marks a text-only entry. The sizes keep 48 on the larger side and shrink the
        // other one, so 5:4 gets 48 and 42, and 3:4 gets 38 and 48.
        ratios.add(createRatio(context, -1, "5:4", 1.25f, 48, 42));
        ratios.add(createRatio(context, -1, "3:4", 0.75f, 38, 48));
        ratios.add(createRatio(context, -1, "4:3", 4f / 3f, 48, 42));
        ratios.add(createRatio(context, R.drawable.abc_ratio_poto_post_n, null, 2f / 3f, 42, 48));
        ratios.add(createRatio(context, R.drawable.abc_ratio_fb_post_n, null, 4f / 3f, 48, 34));
        ratios.add(createRatio(context, -1, "2:3", 2f / 3f, 30, 48));
        ratios.add(createRatio(context, -1, "3:2", 1.5f, 48, 30));
        ratios.add(createRatio(context, -1, "9:16", 9f / 16f, 29, 48));
        ratios.add(createRatio(context, -1, "16:9", 16f / 9f, 48, 28));
        ratios.add(createRatio(context, R.drawable.abc_ratio_twitter_post_n, null, 2f, 48, 26));
        ratios.add(createRatio(context, R.drawable.abc_ratio_twitter_header_n, null, 3f, 48, 24));
        ratios.add(createRatio(context, R.drawable.abc_ratio_youtube_conver_n, null, 16f / 9f, 48, 30));
    }
}
