package photo.editor.core.common.lib.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Interstitial point between screens. The project carries no ad SDK, so no ad is shown: it goes
 * straight on with what follows the ad, starting {@code next} when there is one and leaving the
 * current screen.
 */
public class AdHelper {

    public static void showAd(Activity activity, Intent next) {
        if (next != null) {
            activity.startActivity(next);
        }
        activity.finish();
    }
}
