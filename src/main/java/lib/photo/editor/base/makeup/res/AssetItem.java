package lib.photo.editor.base.makeup.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.braralia.filter.BaseItem;
import jp.co.cyberagent.android.gpuimage.util.AssetTextReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * A makeup style whose material is one image in the assets: getLabel() is the icon URL for the
 * list, getResourceName() the caption, the image path the asset read by loadBitmap.
 */
public class AssetItem extends BaseItem {

    private String imagePath;

    public AssetItem() {
    }

    /**
     * folder is an asset folder such as "makeup/blush/1" holding icon.png and image.png.
     */
    public AssetItem(String name, String folder) {
        setResourceName(name);
        setLabel("file:///android_asset/" + folder + "/icon.png");
        imagePath = folder + "/image.png";
    }

    /**
     * A style list: the "none" entry, then one style per name, style n reading folder dir/n.
     */
    public static <T extends AssetItem> List<T> styles(Supplier<T> none, BiFunction<String, String, T> style,
                                                       String dir, String[] names) {
        List<T> items = new ArrayList<>();
        items.add(none.get());
        for (int i = 0; i < names.length; i++) {
            items.add(style.apply(names[i], dir + "/" + (i + 1)));
        }
        return items;
    }

    /**
     * Decodes the material as ARGB_8888; null for the "none" entry or a missing asset.
     */
    public Bitmap loadBitmap(Context context) {
        if (imagePath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads a small text asset next to the image (region or shape data): null for the "none" entry,
     * empty for a missing asset.
     */
    protected String readText(Context context, String name) {
        if (imagePath == null) {
            return null;
        }
        return AssetTextReader.readAsset(context, imagePath.substring(0, imagePath.lastIndexOf('/') + 1) + name);
    }
}
