/*
 * Stores one texture path and loads that bitmap through BitmapLoader on each call, with no caching
 * or filter of its own.
 */
package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.util.BitmapLoader;

public class TextureItem extends BaseItem {

    private String texturePath;

    public Bitmap loadTexture(Context context) {
        return BitmapLoader.load(context, getTexturePath());
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }
}
