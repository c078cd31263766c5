package photo.editor.lib.common.base.util;

import lib.common.base.app.core.util.LogUtil;

/**
 * Default handling of save progress: the saving dialog has no progress bar, so the value is only
 * logged.
 */
public final class ProgressReporter {

    private ProgressReporter() {
    }

    public static void report(ImageSaveCallback.Listener listener, int progress) {
        LogUtil.log("ImageSaver", "save progress " + progress + "%");
    }

    public static void onProgress(ImageSaveCallback.Listener listener, int progress) {
        report(listener, progress);
    }
}
