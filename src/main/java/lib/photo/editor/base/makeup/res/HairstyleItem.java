package lib.photo.editor.base.makeup.res;

import android.content.Context;

import framework.app.base.lib.resource.sticker.RectStickerConfig;

/**
 * A hairstyle sticker: image.png plus region.json, the rectangle (bitmap px) that spans the face
 * and the anchor that goes on the nose.
 */
public class HairstyleItem extends AssetItem {

    public HairstyleItem() {
    }

    public HairstyleItem(String name, String folder) {
        super(name, folder);
    }

    public RectStickerConfig.Region getMask(Context context) {
        return RectStickerConfig.Region.parse(readText(context, "region.json"));
    }
}
