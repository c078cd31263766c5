package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.f.s;

public class ScaledItem extends BaseItem {

    private float scaleFactor = 1.0f;
    private String texturePath;

    /**
     * Returns null if the texture doesn't load. scaleFactor, 1.0f by default, is passed before the
     * texture.
     */
    public jp.co.cyberagent.android.gpuimage.f.i createFilter(Context context) {
        jp.co.cyberagent.android.gpuimage.f.i filter = null;
        Bitmap textureBitmap = loadTexture(context);
        if (textureBitmap != null) {
            s scaledFilter = new s();
            scaledFilter.v(getScaleFactor());
            scaledFilter.A(textureBitmap);
            filter = scaledFilter;
        }
        return filter;
    }

    public Bitmap loadTexture(Context context) {
        return BitmapLoader.load(context, getTexturePath());
    }

    public String getTexturePath() {
        return texturePath;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
