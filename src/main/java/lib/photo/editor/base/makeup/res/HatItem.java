package lib.photo.editor.base.makeup.res;

import android.content.Context;

import framework.app.base.lib.resource.sticker.PointStickerConfig;

/**
 * A hat sticker: image.png plus region.json, the span (bitmap px) that matches the face width
 * and the anchor that goes on the nose.
 */
public class HatItem extends AssetItem {

    public HatItem() {
    }

    public HatItem(String name, String folder) {
        super(name, folder);
    }

    public PointStickerConfig.Region getPoints(Context context) {
        return PointStickerConfig.Region.parse(readText(context, "region.json"));
    }
}
