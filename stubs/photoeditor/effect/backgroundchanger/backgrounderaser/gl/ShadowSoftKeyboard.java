/*
 * Stand-in for the device's soft keyboard (Robolectric has none): a Robolectric shadow of
 * android.view.inputmethod.InputMethodManager, on top of Robolectric's own, which keeps whether the
 * keyboard is shown. Showing it makes the input method active and, in a window that asks for
 * adjustResize, takes a fixed keyboard height from the bottom of the window's content (as bottom
 * padding of android.R.id.content), as a device resizes such a window; hiding it gives the height
 * back. It types nothing: key events reach the focused field as from a hardware keyboard.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser.gl;

import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@Implements(InputMethodManager.class)
public class ShadowSoftKeyboard extends ShadowInputMethodManager {

    /** Height of the keyboard, in dp. */
    private static final int KEYBOARD_HEIGHT_DP = 200;

    @Implementation
    @Override
    protected boolean showSoftInput(View view, int flags, ResultReceiver resultReceiver) {
        if (!isSoftInputVisible()) {
            resize(view.getRootView(), 1);
        }
        return super.showSoftInput(view, flags, resultReceiver);
    }

    @Implementation
    @Override
    protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
        if (isSoftInputVisible() && windowToken != null) {
            resize(WindowManagerGlobal.getInstance().getWindowView(windowToken), -1);
        }
        return super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
    }

    @Implementation
    @Override
    protected boolean isActive() {
        return isSoftInputVisible();
    }

    /** Takes (sign 1) or gives back (sign -1) the keyboard's height in an adjustResize window. */
    private static void resize(View root, int sign) {
        if (root == null || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        int mode = ((WindowManager.LayoutParams) root.getLayoutParams()).softInputMode;
        View content = root.findViewById(android.R.id.content);
        if ((mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                || content == null) {
            return;
        }
        int height = Math.round(KEYBOARD_HEIGHT_DP * root.getResources().getDisplayMetrics().density);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                content.getPaddingBottom() + sign * height);
    }
}
