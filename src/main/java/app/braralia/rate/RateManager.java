/*
 * Decides when to show the rating dialog and keeps three counters and two flags in shared
 * preferences. promptRate is the normal entry: it counts one app entry through countEnter and then
 * shows the dialog if the user has neither rated nor given feedback, the entry count hits the
 * interval and fewer than two dialogs were shown. showRateDialog shows it unconditionally and only
 * bumps the show count. Every path ends in showDialog, which skips a finishing or destroyed
 * activity.
 */
package app.braralia.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.braralia.util.PrefHelper;

/**
 * Stores prompt state in the "braralia_rate" preferences. A stored int of -1 is treated as not
 * written yet.
 */
public class RateManager {

    private static final String RATE_DATA = "braralia_rate";
    private static final String KEY_FEEDBACK = "braralia_key_feedback";
    private static final String KEY_RATE = "braralia_key_rate";
    private static final String KEY_RATE_DIALOG_SHOW_COUNT = "braralia_key_rate_dialog_show_count";
    private static final String KEY_ENTER_COUNT = "braralia_key_enter_count";

    /**
     * Used as interval + 1: the default 1 prompts on every second entry after the first.
     */
    public static int rateInterval = 1; // enters skipped between two rate prompts

    public static boolean hasGivenFeedback(Context context) {
        return PrefHelper.getBoolean(context, RATE_DATA, KEY_FEEDBACK);
    }

    public static boolean hasRated(Context context) {
        return PrefHelper.getBoolean(context, RATE_DATA, KEY_RATE);
    }

    /**
     * Errors from the preferences or the dialog are printed and swallowed, so callers never see an
     * exception.
     */
    public static void showRateDialog(Activity activity) {
        try {
            int count = PrefHelper.getInt(activity, RATE_DATA, KEY_RATE_DIALOG_SHOW_COUNT);
            if (count == -1) {
                count = 0;
            }
            showDialog(activity);
            // The count is written after showDialog returns, whether or not the activity state let
            // the dialog appear.
            PrefHelper.putInt(activity, RATE_DATA, KEY_RATE_DIALOG_SHOW_COUNT, count + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enterTimes is read after countEnter has already written it in promptRate, so it is at least
     * 1 whenever the feedback and rate flags are clear.
     */
    private static boolean shouldShowRateDialog(Activity activity, int localIncrease) {
        int enterTimes = PrefHelper.getInt(activity, RATE_DATA, KEY_ENTER_COUNT);
        int rateDialogShowTimes = PrefHelper.getInt(activity, RATE_DATA, KEY_RATE_DIALOG_SHOW_COUNT);
        if (rateDialogShowTimes == -1) {
            rateDialogShowTimes = 0;
        }
        // All four conditions must hold; the last one caps prompts from this path at two, counting
        // show-count 0 and 1.
        if (!hasGivenFeedback(activity) && !hasRated(activity) && isIntervalReached(enterTimes, localIncrease, rateInterval)
                && rateDialogShowTimes < 2) {
            showDialog(activity);
            PrefHelper.putInt(activity, RATE_DATA, KEY_RATE_DIALOG_SHOW_COUNT, rateDialogShowTimes + 1);
            return true;
        }
        return false;
    }

    /**
     * Counting the entry must come first, because the interval check reads the count just written.
     */
    public static boolean promptRate(Activity activity) {
        try {
            countEnter(activity);
            return shouldShowRateDialog(activity, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stops counting once the user has rated or given feedback, or after more than two dialogs
     * were shown.
     */
    public static void countEnter(Context context) {
        if (hasRated(context) || hasGivenFeedback(context)) {
            return;
        }
        int rateDialogShowTimes = PrefHelper.getInt(context, RATE_DATA, KEY_RATE_DIALOG_SHOW_COUNT);
        if (rateDialogShowTimes > 2) {
            return;
        }

        int enterTimes = PrefHelper.getInt(context, RATE_DATA, KEY_ENTER_COUNT);
        if (enterTimes == -1) {
            enterTimes = 0;
        }

        // A missing value, read as -1, is turned into 0 first, so the first entry stores 1.
        PrefHelper.putInt(context, RATE_DATA, KEY_ENTER_COUNT, enterTimes + 1);
    }

    // true on the first step and then every (interval + 1) steps after it
    private static boolean isIntervalReached(int current, int localIncrease, int interval) {
        // With localIncrease 1 and interval 1: count 1 is true, 2 gives 1 % 2, false, 3 gives 2 %
        // 2 == 0, true, then 5, 7 and so on; a count below localIncrease is always false.
        if (current == localIncrease) {
            return true;
        } else if (current > localIncrease) {
            return (current - localIncrease) % (interval + 1) == 0;
        }
        return false;
    }

    private static void showDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API level 17, so the check is gated on the SDK
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            if (activity.isDestroyed()) {
                return;
            }

        RateDialog rateDialog = new RateDialog(activity);
        rateDialog.show();
    }
}
