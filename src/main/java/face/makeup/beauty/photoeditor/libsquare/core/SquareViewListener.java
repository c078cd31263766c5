/*
 * Delivers render callbacks, posted to the main thread, to a PASquareView: each frame goes to
 * setImage, and onStarted calls ListenerHelper.attachListener.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import android.graphics.Bitmap;

public final class SquareViewListener implements FilterController.ProcessListener {

    public final PASquareView view;

    public SquareViewListener(PASquareView view) {
        this.view = view;
    }

    @Override
    public void onStarted() {
        ListenerHelper.attachListener(this);
    }

    @Override
    public final void onFrame(Bitmap bitmap) {
        view.setImage(bitmap);
    }
}
