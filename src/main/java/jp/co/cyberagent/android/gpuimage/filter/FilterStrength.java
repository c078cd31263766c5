package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Sets a filter's strength where only GPUImageFilter is known. The project's own filters take it
 * through their setStrength(float) (Hook); GPUImage's filters through the setter that carries their effect.
 * A filter with no such setter keeps its look.
 */
public final class FilterStrength {

    /** The strength member of the project's own filters. */
    public interface Hook {
        void setStrength(float strength);
    }

    private FilterStrength() {
    }

    public static void set(GPUImageFilter filter, float strength) {
        if (filter instanceof Hook) {
            ((Hook) filter).setStrength(strength);
        } else if (filter instanceof GPUImageLookupFilter) {
            ((GPUImageLookupFilter) filter).setIntensity(strength);
        } else if (filter instanceof GPUImageEmbossFilter) {
            ((GPUImageEmbossFilter) filter).setIntensity(strength);
        } else if (filter instanceof GPUImagePixelationFilter) {
            // The setter takes the block size in pixels: strength 1 gives 40 px blocks.
            ((GPUImagePixelationFilter) filter).setPixel(Math.max(1f, strength * 40f));
        } else if (filter instanceof GPUImageSwirlFilter) {
            ((GPUImageSwirlFilter) filter).setAngle(strength);
        } else if (filter instanceof GPUImageZoomBlurFilter) {
            ((GPUImageZoomBlurFilter) filter).setBlurSize(strength);
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            ((GPUImageBulgeDistortionFilter) filter).setScale(strength);
        } else if (filter instanceof GPUImageSmoothToonFilter) {
            ((GPUImageSmoothToonFilter) filter).setBlurSize(strength);
        }
    }
}
