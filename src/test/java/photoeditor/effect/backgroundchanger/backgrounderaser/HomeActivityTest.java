/*
 * Builds HomeActivity through its full lifecycle under Robolectric and checks what the home screen
 * shows and which screens it starts. The checks cover the four home buttons, the window's
 * fullscreen flag and status bar colour at two screen heights, a launch offer on first run, and
 * the permission request that must succeed before the photo picker opens for the square editor.
 * Each test builds its own activity with setup(). Starting a second activity within one test shows
 * that whatever records the first run outlives the first activity.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import face.makeup.beauty.photoeditor.libcommon.vip.PALaunchVipActivity;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsHomeButtons() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int id : new int[]{R.id.btn_makeup, R.id.btn_square, R.id.btn_vip, R.id.btn_setting}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    /**
     * The 800dp height here and the 640dp height in the next test put the activity's height limit
     * somewhere between the two.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void tallScreenKeepsTintedBars() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The AND keeps only the FLAG_FULLSCREEN bit, so zero means the flag is clear. The
        // expected colour is resolved through the activity's own resources, so it tracks the same
        // qualifiers.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(home.getResources().getColor(R.color.main_color_dark_gray), home.getWindow().getStatusBarColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void shortScreenGoesFullscreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void firstRunOpensLaunchOfferOnce() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // getNextStartedActivity removes the first queued intent, so the launch offer must be the
        // first activity started during setup.
        assertEquals(PALaunchVipActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The second build runs in the same test, so the first-run state written by the first
        // activity is still there, and nothing is started.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void squareAsksForPhotoPermissionThenOpensPicker() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Clears the launch offer queued during setup so that it isn't read as the result of the
        // click.
        shadow.clearNextStartedActivities();
        home.findViewById(R.id.btn_square).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // No picker yet: only the permission request was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // The queue is empty after the permission intent, so the picker is opened only from the
        // permission callback.
        assertNull(shadow.getNextStartedActivity());

        // The permission is granted on the application shadow before the result is delivered, so a
        // permission check made inside the callback sees it as granted.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The extra holds SquareActivity's class name, telling the picker which editor the chosen
        // photo goes to.
        assertEquals(SQUARE_EDITOR, picker.getStringExtra(PhotoPickerActivity.EXTRA_TARGET));
    }

    @Test
    public void vipAndSettingButtonsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_vip).performClick();
        assertEquals(PAVipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The VIP intent was already removed by the previous read, so this read returns the intent
        // started by the settings click.
        home.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static final String SQUARE_EDITOR = SquareActivity.class.getName();
}
