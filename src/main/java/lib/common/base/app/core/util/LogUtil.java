/*
 * Logs debug messages, and a null message is logged as the text "null".
 */
package lib.common.base.app.core.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
