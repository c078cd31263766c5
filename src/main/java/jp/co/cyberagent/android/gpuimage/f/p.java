package jp.co.cyberagent.android.gpuimage.f;

import jp.co.cyberagent.android.gpuimage.e.c_2;

/**
 * The motion blur of the glitch list: the same 50-sample blur as the horizontal one, along
 * the diagonal.
 */
public class p extends c_2 {

    public p() {
        super("vec2(0.7071, 0.7071)");
    }
}
