/*
 * Hands rendered frames from the filter controller to the makeup activity. Each bitmap passed to
 * onFrame goes straight to the stored BitmapHandler. The start notification only runs the
 * interface's default onStarted.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.graphics.Bitmap;

import face.makeup.beauty.photoeditor.libsquare.core.FilterController;

/**
 * Forwards rendered bitmaps to the makeup activity's handler.
 */
public final class ActivityBitmapCallback implements FilterController.ProcessListener {
    public final PAAbsMakeupActivity.BitmapHandler activity;

    public ActivityBitmapCallback(PAAbsMakeupActivity.BitmapHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        FilterController.ProcessListener.super.onStarted();
    }

    @Override
    public final void onFrame(Bitmap bmp) {
        activity.handleBitmap(bmp);
    }
}
