/*
 * Applies a colour lookup table loaded from lutPath to a bitmap. process caches the last source
 * and result by reference and otherwise runs applyLookup in the background, which posts the result
 * to the listener on the main thread. createLookupFilter builds the same kind of filter for
 * callers that run it themselves, scaling its intensity from the stored 0-100 value. outputBitmap
 * is a separate slot that only its getter and setter touch.
 */
package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.util.BitmapLoader;
import photo.editor.lib.common.base.util.ThreadUtil;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class LookupItem extends BaseItem {

    private String lutPath;
    /**
     * Percentage; createLookupFilter divides it by 100, so the default 100 means full strength.
     */
    private int intensity = 100;
    private Bitmap outputBitmap;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;

    /**
     * Runs on a background thread; the table is loaded again on every render.
     */
    private void applyLookup(Context context, Bitmap source, OnBitmapReady listener) {
        Bitmap lutBitmap = loadLutBitmap(context);
        if (lutBitmap != null) {
            // Tables of any width go through GPUImageLookupFilter, which reads the wide layout
            // (512 x 512, 8 x 8 tiles).
            GPUImageTwoInputFilter filter = new GPUImageLookupFilter();
            filter.setBitmap(lutBitmap);
            this.resultBitmap = jp.co.cyberagent.android.gpuimage.util.OffscreenFilterRunner.run(source, filter);
        } else {
            // If the table cannot be loaded the source is passed back unfiltered.
            resultBitmap = source;
        }

        if (listener != null) {
            ThreadUtil.runOnMainThread(() -> notifyResult(listener));
        }
    }

    private void notifyResult(OnBitmapReady listener) {
        listener.onBitmapReady(resultBitmap);
    }

    public void reset() {
        sourceBitmap = null;
        resultBitmap = null;
    }

    public void process(Context context, Bitmap source, OnBitmapReady listener) {
        Bitmap previousSource = sourceBitmap;
        this.sourceBitmap = source;
        // Cache hit only for the very same Bitmap instance with a finished result; the listener
        // then runs on the caller's thread.
        if (previousSource == source && resultBitmap != null) {
            if (listener != null) {
                listener.onBitmapReady(resultBitmap);
            }
            return;
        }
        ThreadUtil.runInBackground(() -> applyLookup(context, source, listener));
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public interface OnBitmapReady {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Returns null when the table bitmap fails to load, so callers must check before adding it to
     * a chain.
     */
    public GPUImageFilter createLookupFilter(Context context) {
        GPUImageFilter filter = null;
        Bitmap bitmap = loadLutBitmap(context);
        if (bitmap != null) {
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Maps the percentage to 0..1, for example 75 becomes 0.75.
            lookupFilter.setIntensity(getIntensity() / 100f);
            lookupFilter.setBitmap(bitmap);
            filter = lookupFilter;
        }
        return filter;
    }

    public int getIntensity() {
        return intensity;
    }

    public Bitmap loadLutBitmap(Context context) {
        // Delegates the lookup of lutPath to BitmapLoader.load; a null result means no table.
        return BitmapLoader.load(context, getLutPath());
    }

    public String getLutPath() {
        return lutPath;
    }

    public void setOutputBitmap(Bitmap outputBitmap) {
        this.outputBitmap = outputBitmap;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setLutPath(String lutPath) {
        this.lutPath = lutPath;
    }
}
