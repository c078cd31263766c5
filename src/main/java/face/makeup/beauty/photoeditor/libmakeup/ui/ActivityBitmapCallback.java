package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.d.c_2;
import jp.co.cyberagent.android.gpuimage.d.d_2;

/**
 * Forwards rendered bitmaps to the makeup activity's handler.
 */
public final class ActivityBitmapCallback implements d_2.a_2 {
    public final PAAbsMakeupActivity.BitmapHandler activity;

    public ActivityBitmapCallback(PAAbsMakeupActivity.BitmapHandler activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        c_2.a(this);
    }

    @Override
    public final void d(Bitmap bmp) {
        activity.handleBitmap(bmp);
    }
}
