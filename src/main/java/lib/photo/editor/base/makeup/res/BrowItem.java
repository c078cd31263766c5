package lib.photo.editor.base.makeup.res;

import android.content.Context;

import makeupkit.engine.face.core.render.shape.brow.BrowShape;

/**
 * A brow style: image.png is a dark brow on white in a 200x200 space, shape.json its start, peak
 * and end points in that space.
 */
public class BrowItem extends AssetItem {

    public BrowItem() {
    }

    public BrowItem(String name, String folder) {
        super(name, folder);
    }

    public BrowShape getGeometry(Context context) {
        return BrowShape.parse(readText(context, "shape.json"));
    }
}
