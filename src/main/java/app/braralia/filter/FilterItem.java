/*
 * Describes one GPUImage effect and renders it onto a bitmap off the main thread. process keeps
 * the last source and result; a repeat call with the same Bitmap instance answers from that cache,
 * otherwise applyFilter runs in the background. There it builds a filter through createGpuFilter,
 * sets its strength and runs it offscreen, then posts the result to the listener on the main
 * thread. The builder fills the fields that decide which filter is made and how strong it is.
 */
package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;

import photo.editor.lib.common.base.util.ThreadUtil;
import app.material.MaterialGroup;

import jp.co.cyberagent.android.gpuimage.filter.FilterStrength;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.DiagonalMotionBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.util.OffscreenFilterRunner;

public class FilterItem extends BaseItem {

    private String shaderPath;
    /**
     * Decides the branch in createGpuFilter; Shader is also what the builder sets.
     */
    private FilterType type = FilterType.Shader;
    private Bitmap maskBitmap;
    /**
     * Fallback strength used by applyFilter when secondaryStrength is zero or negative.
     */
    private float scale = 1.0f;
    private boolean reversed;
    private float strength;
    private float secondaryStrength;
    /**
     * sourceBitmap and resultBitmap form a one-entry cache keyed by object identity; reset clears
     * both.
     */
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;

    /**
     * Runs on a background thread from process; the result is stored in resultBitmap before the
     * listener is posted, so notifyFilter reads the finished value.
     */
    private void applyFilter(Context context, Bitmap source, OnFilterReady listener) {
        GPUImageFilter filter = createGpuFilter(context);
        if (filter != null) {
            float floatVal = getSecondaryStrength();
            // Overrides the strength set inside createGpuFilter: with secondaryStrength 0 and
            // scale 1.0 the filter gets 1.0; with secondaryStrength 0.6 it gets 0.6.
            FilterStrength.set(filter, floatVal <= 0 ? getScale() : floatVal);
            resultBitmap = OffscreenFilterRunner.run(source, filter);
        } else {
            // When no filter matches the type the source itself is the result, so the listener
            // still receives a bitmap.
            resultBitmap = source;
        }

        if (listener != null) {
            // The listener is always called on the main thread on this path.
            ThreadUtil.runOnMainThread(() -> notifyFilter(listener));
        }
    }

    private void notifyFilter(OnFilterReady listener) {
        listener.onFilterReady(resultBitmap);
    }

    /**
     * Each with-method writes straight into one shared FilterItem, so calls made after build still
     * change the instance already returned.
     */
    public static class FilterItemBuilder {
        private FilterItem item;

        public FilterItemBuilder() {
            item = new FilterItem();
            item.setType(FilterType.Shader);
            item.setReversed(false);
        }

        public FilterItem build() {
            return item;
        }

        public FilterItemBuilder withScale(float scale) {
            item.setScale(scale);
            return this;
        }

        public FilterItemBuilder withReversed(boolean value) {
            item.setReversed(value);
            return this;
        }

        public FilterItemBuilder withType(FilterType type) {
            item.setType(type);
            return this;
        }

        public FilterItemBuilder withSecondaryStrength(float secondaryStrength) {
            item.setSecondaryStrength(secondaryStrength);
            return this;
        }

        public FilterItemBuilder withEnabled(boolean enabled) {
            item.setEnabled(enabled);
            return this;
        }

        public FilterItemBuilder withResourceName(String resourceName) {
            item.setResourceName(resourceName);
            return this;
        }

        public FilterItemBuilder withFilter(MaterialGroup filter) {
            item.setFilter(filter);
            return this;
        }

        public FilterItemBuilder withShaderPath(String shaderPath) {
            item.setShaderPath(shaderPath);
            return this;
        }
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

    public void setSecondaryStrength(float secondaryStrength) {
        this.secondaryStrength = secondaryStrength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setShaderPath(String shaderPath) {
        this.shaderPath = shaderPath;
    }

    /**
     * Forces the next process call to render again even for the same source bitmap.
     */
    public void reset() {
        resultBitmap = null;
        sourceBitmap = null;
    }

    public void process(Context context, Bitmap source, OnFilterReady listener) {
        Bitmap previousSource = sourceBitmap;
        this.sourceBitmap = source;
        // Compares references, not pixels: a different Bitmap object with identical content still
        // triggers a new render.
        if (resultBitmap != null && previousSource == source) {
            if (listener != null) {
                // On a cache hit the listener runs synchronously on the caller's thread, not
                // posted to the main thread.
                listener.onFilterReady(resultBitmap);
            }
            return;
        }
        ThreadUtil.runInBackground(() -> applyFilter(context, source, listener));
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Returns null for types without a case, such as GaussianBlur, which makes applyFilter pass
     * the source through unchanged. The Shader branch loads GLSL text through resolveShaderSource,
     * so shaderPath must point at a readable asset for that type.
     */
    public GPUImageFilter createGpuFilter(Context context) {
        GPUImageFilter nativeFilter = null;
        if (type == FilterType.Shader) {
            nativeFilter = new jp.co.cyberagent.android.gpuimage.filter.StrengthShaderFilter(resolveShaderSource(context));
        } else {
            switch (type) {
                case Emboss:
                    nativeFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter();
                    break;
                case SmoothToon:
                    nativeFilter = new GPUImageSmoothToonFilter();
                    break;
                case Pixel:
                    nativeFilter = new GPUImagePixelationFilter();
                    break;
                case Swirl:
                    nativeFilter = new GPUImageSwirlFilter();
                    break;
                case ZoomBlur:
                    nativeFilter = new GPUImageZoomBlurFilter();
                    break;
                case MotionBlur:
                    nativeFilter = new DiagonalMotionBlurFilter();
                    break;
                case GlitchCam:
                    nativeFilter = new jp.co.cyberagent.android.gpuimage.filter.GlitchCameraFilter();
                    break;
                case Sketch:
                    nativeFilter = new jp.co.cyberagent.android.gpuimage.filter.PencilSketchFilter(true, context);
                    break;
                case ColorSketch:
                    nativeFilter = new jp.co.cyberagent.android.gpuimage.filter.PencilSketchFilter(false, context);
                    break;
                case BulgeDistortion:
                    nativeFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter();
                    break;
            }
        }
        if (nativeFilter != null) {
            // Initial strength from the strength field; applyFilter replaces it afterwards with
            // secondaryStrength or scale.
            FilterStrength.set(nativeFilter, getStrength());
        }
        return nativeFilter;
    }

    public float getSecondaryStrength() {
        return secondaryStrength;
    }

    public float getStrength() {
        return strength;
    }

    public String resolveShaderSource(Context context) {
        // Reads the shader text for the stored path through AssetTextReader.readAssetUri.
        return jp.co.cyberagent.android.gpuimage.util.AssetTextReader.readAssetUri(context, getShaderPath());
    }

    public String getShaderPath() {
        return shaderPath;
    }

    public boolean isReversed() {
        return reversed;
    }

    public enum FilterType {
        Shader, Emboss, Pixel, SmoothToon, Swirl, ZoomBlur, MotionBlur, GaussianBlur, GlitchCam, Sketch, ColorSketch, BulgeDistortion
    }

    /**
     * Receives the rendered bitmap or the untouched source.
     */
    public interface OnFilterReady {
        void onFilterReady(Bitmap bitmap);
    }
}
