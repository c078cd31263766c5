package photo.editor.lib.common.screen;

import android.app.Activity;

/**
 * Status bar styling of the editor screens. The editors colour the bar themselves
 * (BaseActivity.setStatusBarColor2), so nothing more is applied here.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void applyStatusBar(Activity activity) {
    }
}
