package photo.editor.lib.common.base.util;

import android.net.Uri;

/**
 * Callbacks of {@link ImageSaver}.
 */
public final class ImageSaveCallback {

    private ImageSaveCallback() {
    }

    public interface Listener {

        /**
         * Progress 0..100. The default hands it to {@link ProgressReporter}.
         */
        default void onProgress(int progress) {
            ProgressReporter.report(this, progress);
        }

        void onSaved(String path, Uri uri);

        void onError(Exception e);
    }
}
