/*
 * Covers sharing and the rating prompt. The result screen shows a saved picture, offers it to
 * other apps and asks for a rating. Another test checks how often RateManager lets a prompt
 * through. Two more cover the outcomes of rating from Settings: a low rating leads to a feedback
 * mail and stops later prompts, and five stars open the store page and mark the app as rated.
 * Dialogs are found through ShadowDialog's latest dialog, and started intents are read from the
 * shadows of the activity or the application.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import app.braralia.rate.RateDialog;
import app.braralia.rate.RateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import photo.editor.core.common.lib.utils.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class RateAndShareTest {

    /**
     * Used for strings, the share intent and RateManager's checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resultScreenShowsSharesAndPromptsRating() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Robolectric keeps the public folders apart from the storage root; a device has them under it.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        File saved = TestPictures.write(dcim, "edit.png", Color.MAGENTA);
        // The screen is handed the saved file's path rather than a uri.
        Intent intent = new Intent(app, ShareActivity.class).putExtra(ActivityNavigator.EXTRA_SAVE_PATH, saved.getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        // The shown bitmap is 64 wide, the same width TestPictures writes, so the picture is shown
        // unscaled.
        assertEquals(64, shown.getWidth());
        // The first result screen asks for a rating.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);

        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content uri rather than a file path.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("edit.png"));
    }

    @Test
    public void promptShowsOnFirstEnterThenEveryOtherAtMostTwice() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        boolean[] shown = new boolean[6];
        // Six calls in a row on the same activity.
        for (int i = 0; i < shown.length; i++) {
            shown[i] = RateManager.promptRate(activity);
        }
        // Only calls 0 and 2 are allowed through: the first call, then every other one, and none
        // after the second prompt.
        assertTrue(shown[0]);
        assertFalse(shown[1]);
        assertTrue(shown[2]);
        assertFalse(shown[3] || shown[4] || shown[5]);
    }

    /** Opens the rate dialog from Settings and taps a star, then the dialog's action button. */
    private Dialog rateFromSettings(SettingActivity setting, int starId) {
        setting.findViewById(R.id.btn_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The Settings button must open the rate dialog and have it showing right away.
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        dialog.findViewById(starId).performClick();
        // This runs the work the star click posts before the caller reads the dialog.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void lowRatingLeadsToFeedbackAndStopsPrompts() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = rateFromSettings(setting, R.id.btn_star_3);
        // After three stars, the action text changes to the feedback label.
        assertEquals(app.getString(R.string.agc_go_feedback), ((TextView) dialog.findViewById(R.id.txt_rate)).getText().toString());
        dialog.findViewById(R.id.iv_rate).performClick();
        // The mail intent is read from the application's started list.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail body must contain " 1.0" followed by a line break.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(" 1.0\n"));
        // Sending feedback also closes the dialog.
        assertFalse(dialog.isShowing());
        assertTrue(RateManager.hasGivenFeedback(app));
        // Once feedback is recorded, promptRate refuses even the first call on this activity.
        assertFalse(RateManager.promptRate(setting));
    }

    @Test
    public void fiveStarsLeadToStorePage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = rateFromSettings(setting, R.id.btn_star_5);
        dialog.findViewById(R.id.iv_rate).performClick();
        // Five stars and the action button open the store page for this package's name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(RateManager.hasRated(app));
    }
}
