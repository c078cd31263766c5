package photo.editor.core.common.lib.helper;

import android.app.Activity;

/**
 * Per-editor window setup, called from BaseEditActivity.onCreate. BaseActivity has already chosen
 * the bars (tinted or fullscreen), so there is nothing left to change here.
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
    }
}
