/*
 * Loads the material configuration from assets and turns its sticker, filter and background arrays
 * into lists of MaterialGroup held in static fields. Each group gets item objects whose file paths
 * come from its local path and its count, and then has its locks applied. The filter list gets a
 * leading "None" group with a single "Original" item. The background list gets a leading
 * solid-color group with 36 fixed colors. Each load replaces the lists, the getters return the
 * live lists, and until load runs they are empty.
 */
package app.material;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.filter.LookupItem;
import app.braralia.filter.TextureItem;
import app.braralia.filter.TiledItem;

import java.util.ArrayList;
import java.util.List;

import app.braralia.util.BitmapLoader;
import jp.co.cyberagent.android.gpuimage.util.AssetTextReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialLoader {

    private static List<MaterialGroup> stickerGroups = new ArrayList<>();
    private static List<MaterialGroup> bgGroups = new ArrayList<>();
    private static List<MaterialGroup> filterGroups = new ArrayList<>();

    public static List<MaterialGroup> getBgGroups() {
        return bgGroups;
    }

    public static List<MaterialGroup> getFilterGroups() {
        return filterGroups;
    }

    public static List<MaterialGroup> getStickerGroups() {
        return stickerGroups;
    }

    private static void buildBgGroups(Context context, JSONArray array) {
        bgGroups = parseGroups(context, "Bg", array);
        // Indices start at 1 because the color group is inserted at index 0 afterwards.
        for (int i = 0; i < bgGroups.size(); i++) {
            MaterialGroup group = bgGroups.get(i);
            List<TiledItem> items = new ArrayList<>();
            group.setItems(items);
            group.setIndex(i+1);
            // This overwrites the icon URL read from JSON with the group's first image.
            group.setIconUrl(group.getLocalPath(context) + "/img1.jpg");
            for (int j = 1; j <= group.getCount(); ++j) {
                TiledItem item = new TiledItem();
                item.setAssetPath(group.getLocalPath(context) + "/img" + j + ".jpg");
                item.setLabel(group.getLocalPath(context) + "/img" + j + ".jpg");
                // The resource name is the group name's first letter plus the image number; for
                // example, "Nature" with count 3 gives N1..N3 for img1.jpg..img3.jpg.
                item.setResourceName(group.getGroupName().substring(0, 1) + j);
                item.setFilter(group);
                items.add(item);
            }
            // applyLocks runs only after the list is filled, because it reads items by position.
            group.applyLocks();
        }


        // The color group has no dataUrl, count or lock data, and applyLocks is never called for
        // it. getItemCount still reports 36 because it falls back to the list size.
        MaterialGroup colorGroup = new MaterialGroup();
        List<TiledItem> colorItems = new ArrayList<>();
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffffffff).withFilter(colorGroup).withResourceName("C1").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffe4d8c0).withFilter(colorGroup).withResourceName("C2").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffcccccc).withFilter(colorGroup).withResourceName("C3").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffaaaaaa).withFilter(colorGroup).withResourceName("C4").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff777777).withFilter(colorGroup).withResourceName("C5").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff4a4a48).withFilter(colorGroup).withResourceName("C6").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff000000).withFilter(colorGroup).withResourceName("C7").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffdbc2f5).withFilter(colorGroup).withResourceName("C8").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffefc0f5).withFilter(colorGroup).withResourceName("C9").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffce68d2).withFilter(colorGroup).withResourceName("C10").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff853b89).withFilter(colorGroup).withResourceName("C11").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff9c92c8).withFilter(colorGroup).withResourceName("C12").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff9b61e9).withFilter(colorGroup).withResourceName("C13").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff6732ac).withFilter(colorGroup).withResourceName("C14").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff6a5aa2).withFilter(colorGroup).withResourceName("C15").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff554423).withFilter(colorGroup).withResourceName("C16").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff775545).withFilter(colorGroup).withResourceName("C17").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff663536).withFilter(colorGroup).withResourceName("C18").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffaa6d6f).withFilter(colorGroup).withResourceName("C19").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xfff0ee67).withFilter(colorGroup).withResourceName("C20").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xfff0da67).withFilter(colorGroup).withResourceName("C21").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffffc601).withFilter(colorGroup).withResourceName("C22").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffffaa12).withFilter(colorGroup).withResourceName("C23").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xfff58812).withFilter(colorGroup).withResourceName("C24").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xfff67057).withFilter(colorGroup).withResourceName("C25").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffef5366).withFilter(colorGroup).withResourceName("C26").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffed6ca6).withFilter(colorGroup).withResourceName("C27").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffe76c7f).withFilter(colorGroup).withResourceName("C28").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffff0256).withFilter(colorGroup).withResourceName("C29").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xffbdda47).withFilter(colorGroup).withResourceName("C30").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff75a256).withFilter(colorGroup).withResourceName("C31").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff5ec396).withFilter(colorGroup).withResourceName("C32").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff3ae26a).withFilter(colorGroup).withResourceName("C33").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff90d7e8).withFilter(colorGroup).withResourceName("C34").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff117bff).withFilter(colorGroup).withResourceName("C35").build());
        colorItems.add(new TiledItem.TiledItemBuilder().withColor(0xff2c5da6).withFilter(colorGroup).withResourceName("C36").build());

        // Set explicitly because getSourceType would otherwise compute 1 from the null dataUrl.
        colorGroup.setSourceType(0);
        colorGroup.setGroupName("Color");
        colorGroup.setIconUrl("file:///android_asset/bg/color/group_icon.png");
        colorGroup.setKey("BgColor");
        colorGroup.setIndex(0);
        colorGroup.setItems(colorItems);

        // Inserted at the front so its list position matches its index 0.
        bgGroups.add(0,colorGroup);

    }

    private static void buildFilterGroups(Context context, JSONArray array) {
        filterGroups = parseGroups(context, "Filter", array);
        MaterialGroup none = new MaterialGroup();
        none.setIndex(0);
        none.setGroupName("None");
        List<LookupItem> items = new ArrayList<>();
        // The "Original" item has no LUT path; it is the pass-through choice in the leading None
        // group.
        LookupItem nonItem = new LookupItem();
        nonItem.setResourceName("Original");
        nonItem.setFilter(none);
        items.add(nonItem);
        none.setItems(items);
        none.setKey("filter_none");
        for (int i =0;i<filterGroups.size();i++) {
            MaterialGroup group = filterGroups.get(i);
            group.setIndex(i+1);
            List<LookupItem> filters = new ArrayList<>();
            group.setItems(filters);

            // One bitmap per group is loaded from group_icon.png and shared by every filter in
            // that group. The first parsed group's bitmap also becomes the Original item's
            // preview, so with no filter groups that item has none.
            Bitmap outputBitmap = BitmapLoader.load(context, group.getLocalPath(context) + "/group_icon.png");
            if(i==0) {
                nonItem.setOutputBitmap(outputBitmap);
            }
            for (int j = 1; j <= group.getCount(); ++j) {
                LookupItem filter = new LookupItem();
                filter.setLutPath(group.getLocalPath(context) + "/lookup" + j + ".png");
                // Labels use the icon URL from JSON, not a local path.
                filter.setLabel(group.getIconUrl());
                // Names use the first letter, a dash and the number, for example "W-1".
                filter.setResourceName(group.getGroupName().substring(0, 1) + "-" + j);
                filter.setFilter(group);
                filter.setOutputBitmap(outputBitmap);
                filters.add(filter);
            }
            group.applyLocks();
        }
        filterGroups.add(0,none);
    }

    public static void load(Context context) {
        // Sticker, filter and background lists are built in that order. A missing array gives an
        // empty list, while a root JSON parse error skips all three and leaves the previous lists
        // in place.
        String content = AssetTextReader.readAsset(context, "material_config.json");
        try {
            JSONObject json = new JSONObject(content);
            buildStickerGroups(context, json.optJSONArray("sticker"));
            buildFilterGroups(context, json.optJSONArray("filter"));
            buildBgGroups(context, json.optJSONArray("bg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void buildStickerGroups(Context context, JSONArray array) {
        stickerGroups = parseGroups(context, "Sticker", array);
        // Sticker groups keep the default index of 0, and their items get no resource name.
        for (MaterialGroup group : stickerGroups) {
            List<TextureItem> items = new ArrayList<>();
            group.setItems(items);
            for (int i = 1; i <= group.getCount(); ++i) {
                TextureItem item = new TextureItem();
                item.setTexturePath(group.getLocalPath(context) + "/img" + i + ".png");
                item.setLabel(group.getLocalPath(context) + "/img" + i + ".png");
                item.setFilter(group);
                items.add(item);
            }
            group.applyLocks();
        }
    }

    private static List<MaterialGroup> parseGroups(Context context, String prefix, JSONArray array) {
        List<MaterialGroup> groups = new ArrayList<>();
        // A missing array gives an empty list rather than null, so callers can iterate without a
        // check.
        if (array == null) {
            return groups;
        }
        try {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                MaterialGroup group = new MaterialGroup();
                // The opt getters give defaults for missing fields: 0, an empty string or false.
                group.setCount(obj.optInt("count"));
                group.setDataUrl(obj.optString("data_url"));
                group.setGroupName(obj.optString("group_name"));
                group.setLocked(obj.optBoolean("group_lock"));
                group.setDescription(obj.optString("group_describe"));
                group.setBannerUrl(obj.optString("group_banner_url"));
                group.setPreviewUrl(obj.optString("group_preview_url"));
                group.setIconUrl(obj.optString("group_icon_url"));
                // For example, prefix "Filter" with group_name "Warm" gives the key "Filter_Warm",
                // which also keys the unlock-time preference.
                group.setKey(prefix + "_" + group.getGroupName());
                JSONArray ary = obj.optJSONArray("group_lock_items");
                if (ary != null) {
                    int length = ary.length();
                    // Lock positions are set only for a non-empty array; non-numeric entries
                    // become 0 through optInt.
                    if (length > 0) {
                        int[] items = new int[length];
                        for (int j = 0; j < length; ++j) {
                            items[j] = ary.optInt(j);
                        }
                        group.setLockItems(items);
                    }
                }
                groups.add(group);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return groups;
    }
}
