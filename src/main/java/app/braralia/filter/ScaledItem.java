/*
 * Builds a LightLeakBlendFilter from a texture image, using scaleFactor as the blend strength. The
 * texture is loaded through BitmapLoader each time createFilter is called.
 */
package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.filter.LightLeakBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ScaledItem extends BaseItem {

    /**
     * Passed straight to setStrength, so the default 1.0 gives the blend full strength.
     */
    private float scaleFactor = 1.0f;
    private String texturePath;

    /**
     * Returns null when the texture cannot be loaded, so callers must check before using the
     * filter.
     */
    public GPUImageFilter createFilter(Context context) {
        GPUImageFilter filter = null;
        Bitmap textureBitmap = loadTexture(context);
        if (textureBitmap != null) {
            LightLeakBlendFilter scaledFilter = new LightLeakBlendFilter();
            scaledFilter.setStrength(getScaleFactor());
            scaledFilter.setBitmap(textureBitmap);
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
