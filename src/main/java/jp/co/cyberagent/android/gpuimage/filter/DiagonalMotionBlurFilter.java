package jp.co.cyberagent.android.gpuimage.filter;

/**
 * The motion blur of the glitch list: the same 50-sample blur as the horizontal one, along
 * the diagonal.
 */
public class DiagonalMotionBlurFilter extends HorizontalMotionBlurFilter {

    public DiagonalMotionBlurFilter() {
        super("vec2(0.7071, 0.7071)");
    }
}
