package photo.editor.lib.common.base.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device class checks used to pick the decode and export size (720 or 1080).
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True when the system reports a low-RAM device.
     */
    public static boolean isLowEndDevice(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isLowRamDevice();
    }

    /**
     * True when the smallest screen width is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
