package photo.editor.core.common.lib.utils;

import android.app.Activity;
import android.content.Intent;

/** Opens the screen that follows a finished edit. */
public class ActivityNavigator {

    /** The saved image's file path, handed to the result screen. */
    public static final String EXTRA_SAVE_PATH = "key_save_path";

    public static void openResult(Activity activity, String savePath, Class<?> resultActivity) {
        if (resultActivity == null) {
            return;
        }
        Intent intent = new Intent(activity, resultActivity);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        activity.startActivity(intent);
    }
}
