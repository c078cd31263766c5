package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Zoom blur from the centre; the strength scales the blur size by 2.5, as the motion blurs do.
 */
public class ZoomBlurFilter extends GPUImageZoomBlurFilter implements FilterStrength.Hook {

    @Override
    public void setStrength(float strength) {
        setBlurSize(strength * 2.5f);
    }
}
