/*
 * Holds two static hooks that take a glitch listener, a resource and a progress value; both bodies
 * are empty, so calling them has no effect.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import app.braralia.filter.FilterItem;
import app.braralia.filter.ScaledItem;

public final class GlitchDispatch {

    public static void notifyGlitchProgress(GlitchFuncView.GlitchListener listener, FilterItem res, int progress) {
    }

    public static void notifyLeakProgress(GlitchFuncView.GlitchListener listener, ScaledItem res, int progress) {
    }
}
