/*
 * Builds the list of glitch effects at construction. First, one group icon bitmap is loaded from
 * assets. Then each effect is made through FilterItem's builder and passed to addItem, which
 * numbers it and attaches that shared bitmap as its mask. Every effect after the first is built
 * disabled and is defined either by a shader asset path or by a FilterType, plus a scale and often
 * a secondary strength. Some runs of effects share a MaterialGroup whose item count matches how
 * many effects use it. getItems returns the list itself, 34 entries keyed G0 to G33.
 */
package photoeditor.effect.presets;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.filter.FilterItem;
import app.material.MaterialGroup;

import java.util.ArrayList;
import java.util.List;

public class GlitchEffectProvider {
    private List<FilterItem> items;
    /**
     * Every item receives this as its mask. It must be loaded before the first addItem call, since
     * addItem reads it at that moment.
     */
    private Bitmap groupIcon;

    public GlitchEffectProvider(Context context) {
        loadItems(context);
    }

    private void addItem(FilterItem item) {
        // The key comes from the list size before the add, so the first item is G0 and each key
        // equals the item's index. Inserting an effect in the middle renumbers every later key.
        item.setKey("G" + items.size());
        item.setMaskBitmap(groupIcon);
        items.add(item);
    }

    private void loadItems(Context context) {
        groupIcon = app.braralia.util.BitmapLoader.load(context, "file:///android_asset/glitch/group_icon.png");
        items = new ArrayList<>();
        // Original sets no shader, no type and no enabled flag, so it keeps the builder's defaults
        // for all three. It becomes G0.
        addItem(new FilterItem.FilterItemBuilder().withResourceName("Original").build());
        // The four channel effects all use reversed true, scale 0.2 and secondary strength 0.4.
        // They are RGB and GB here, and RG and RB near the end.
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("RGB")
                .withShaderPath("file:///android_asset/glitch/glitch_rgb.data").withReversed(true).withScale(0.2f).withSecondaryStrength(0.4f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("GB")
                .withShaderPath("file:///android_asset/glitch/glitch_gb.data").withReversed(true).withScale(0.2f).withSecondaryStrength(0.4f).build());
        // Sets a FilterType in place of a shader path; Glitch becomes G3.
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Glitch").withType(FilterItem.FilterType.GlitchCam)
                .withScale(0.5f).withSecondaryStrength(0.5f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Glitch L")
                .withShaderPath("file:///android_asset/glitch/glitch_glitch2.data").withScale(0.5f).withSecondaryStrength(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Shake")
                .withShaderPath("file:///android_asset/glitch/glitch_shake.data").withScale(0.5f).withSecondaryStrength(1.0f).build());

        // group emboss
        MaterialGroup groupEmboss = new MaterialGroup();
        // The count of 4 matches the four items built with this group: Emboss, Pixel, Sketch and
        // Color Sketch, keys G6 to G9.
        groupEmboss.setKey("glitch_group_emboss");
        groupEmboss.setItemCount(4);

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupEmboss).withResourceName("Emboss").withType(FilterItem.FilterType.Emboss)
                .withScale(0.3f).withSecondaryStrength(0.3f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupEmboss).withResourceName("Pixel").withType(FilterItem.FilterType.Pixel)
                .withScale(0.4f).withSecondaryStrength(0.2f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupEmboss).withResourceName("Sketch").withType(FilterItem.FilterType.Sketch)
                .withScale(0.7f).withSecondaryStrength(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupEmboss).withResourceName("Color Sketch").withType(FilterItem.FilterType.ColorSketch)
                .withScale(0.7f).withSecondaryStrength(1.0f).build());

        // Droste belongs to no group. Like several shader entries, it sets no secondary strength
        // and keeps the builder's default.
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Droste")
                .withShaderPath("file:///android_asset/glitch/glitch_droste.data").withScale(0.3f).build());

        // group bad tv
        MaterialGroup groupBadTV = new MaterialGroup();
        groupBadTV.setKey("glitch_group_bad_tv");
        // Four items use this group: BadTV, Moire, Frost and TV VHS, keys G11 to G14.
        groupBadTV.setItemCount(4);

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupBadTV).withResourceName("BadTV")
                .withShaderPath("file:///android_asset/glitch/glitch_bad_tv.data").withScale(0.88f).withSecondaryStrength(0.88f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupBadTV).withResourceName("Moire")
                .withShaderPath("file:///android_asset/glitch/glitch_moire.data").withScale(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupBadTV).withResourceName("Frost")
                .withShaderPath("file:///android_asset/glitch/glitch_frost.data").withScale(0.5f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupBadTV).withResourceName("TV VHS")
                .withShaderPath("file:///android_asset/glitch/glitch_tv_vhs.data").withScale(1.0f).build());

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Swirl").withType(FilterItem.FilterType.Swirl)
                .withScale(0.2f).withSecondaryStrength(0.2f).build());

        // group zoom blur
        MaterialGroup groupZoomBlur = new MaterialGroup();
        groupZoomBlur.setKey("glitch_group_zoom_blur");
        // Its four members mix three FilterType effects with one shader effect, Glitch II, so one
        // group can hold both kinds.
        groupZoomBlur.setItemCount(4);

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupZoomBlur).withResourceName("ZoomBlur").withType(FilterItem.FilterType.ZoomBlur)
                .withScale(0.5f).withSecondaryStrength(0.8f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupZoomBlur).withResourceName("MotionBlur").withType(FilterItem.FilterType.MotionBlur)
                .withScale(0.5f).withSecondaryStrength(0.9f).build());
        // Shown as FishEye but configured with the BulgeDistortion type.
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupZoomBlur).withResourceName("FishEye").withType(FilterItem.FilterType.BulgeDistortion)
                .withScale(0.5f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupZoomBlur).withResourceName("Glitch II")
                .withShaderPath("file:///android_asset/glitch/glitch_glitch.data").withScale(1.0f).build());
        // Negative is G20 and has no group, even though it follows the zoom blur group.
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Negative")
                .withShaderPath("file:///android_asset/glitch/glitch_negative.data").withScale(1.0f).build());

        // group monitor
        MaterialGroup groupMonitor = new MaterialGroup();
        groupMonitor.setKey("glitch_group_monitor");
        // Covers Monitor, Cartoon, WH and Flash, keys G21 to G24. Cartoon is the only one of them
        // set by type.
        groupMonitor.setItemCount(4);

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupMonitor).withResourceName("Monitor")
                .withShaderPath("file:///android_asset/glitch/glitch_monitor.data").withScale(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupMonitor).withResourceName("Cartoon").withType(FilterItem.FilterType.SmoothToon)
                .withScale(0.5f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupMonitor).withResourceName("WH")
                .withShaderPath("file:///android_asset/glitch/glitch_wh.data").withScale(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupMonitor).withResourceName("Flash")
                .withShaderPath("file:///android_asset/glitch/glitch_flash.data").withScale(1.0f).build());

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Dizzy")
                .withShaderPath("file:///android_asset/glitch/glitch_dizzy.data").withScale(0.3f).withSecondaryStrength(0.5f).build());

        // group wave
        MaterialGroup groupDream = new MaterialGroup();
        groupDream.setKey("glitch_group_wave");
        // The only five-item group: Wave, G Wave, Soul, ScanLine and Thorn, keys G26 to G30.
        groupDream.setItemCount(5);

        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupDream).withResourceName("Wave")
                .withShaderPath("file:///android_asset/glitch/glitch_wave.data").withScale(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupDream).withResourceName("G Wave")
                .withShaderPath("file:///android_asset/glitch/glitch_g_wave.data").withScale(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupDream).withResourceName("Soul")
                .withShaderPath("file:///android_asset/glitch/glitch_soul.data").withScale(0.3f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupDream).withResourceName("ScanLine")
                .withShaderPath("file:///android_asset/glitch/glitch_scanlines.data").withScale(1.0f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withFilter(groupDream).withResourceName("Thorn")
                .withShaderPath("file:///android_asset/glitch/glitch_thorn.data").withScale(1.0f).build());

        // RG and RB come after the wave group, so their keys are G31 and G32, not next to RGB at
        // G1 and GB at G2.
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("RG")
                .withShaderPath("file:///android_asset/glitch/glitch_rg.data").withReversed(true).withScale(0.2f).withSecondaryStrength(0.4f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("RB")
                .withShaderPath("file:///android_asset/glitch/glitch_rb.data").withReversed(true).withScale(0.2f).withSecondaryStrength(0.4f).build());
        addItem(new FilterItem.FilterItemBuilder().withEnabled(false).withResourceName("Wobble")
                .withShaderPath("file:///android_asset/glitch/glitch_wobble.data").withScale(1.0f).build());
    }

    /**
     * Returns the stored list itself, so a change made by one caller is seen by every other caller
     * of this provider.
     */
    public List<FilterItem> getItems() {
        return items;
    }
}
