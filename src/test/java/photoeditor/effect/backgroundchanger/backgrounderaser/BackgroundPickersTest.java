/*
 * Checks that the two photo pickers report the picked photo through a local broadcast. pick writes
 * one cyan picture into a temporary Pictures folder, registers it with TestPictures, listens for
 * the given action and starts the picker. It then taps the first row and returns the Uri taken
 * from the given extra key. Each test expects the media-store Uri of that single photo.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.PABgPhotoPickerActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.activity.PABlurPhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPickersTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Picks the first photo in the picker and returns the Uri received under action/key. */
    private Uri pick(Class<? extends Activity> type, String action, String key) throws Exception {
        // The folder belongs to the per-test TemporaryFolder, which JUnit deletes after each test.
        File pictures = temp.newFolder("Pictures");
        TestPictures.write(pictures, "bg.png", Color.CYAN);
        TestPictures.register(pictures);
        // A one-element array lets the anonymous receiver store the Uri it gets; it stays null if
        // no broadcast arrives.
        Uri[] received = new Uri[1];
        // Registered before the picker starts, so a broadcast sent during the tap is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getParcelableExtra(key);
            }
        }, new IntentFilter(action));
        Activity picker = Robolectric.buildActivity(type).setup().get();
        RecyclerView photos = TestPictures.awaitList(picker.findViewById(R.id.photo_list));
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.click_view).performClick();
        // Tapping a photo must finish the picker.
        assertTrue(picker.isFinishing());
        // LocalBroadcastManager delivers on the main looper, so idling it runs the receiver before
        // the Uri is returned.
        ShadowLooper.idleMainLooper();
        return received[0];
    }

    @Test
    public void backgroundPickerBroadcastsPickedUri() throws Exception {
        Uri uri = pick(PABgPhotoPickerActivity.class, "android.pick.bg.image", "key_bg_image_uri");
        assertEquals("content://media/external/images/media/1", String.valueOf(uri));
    }

    @Test
    public void blurPickerBroadcastsPickedUri() throws Exception {
        Uri uri = pick(PABlurPhotoPickerActivity.class, "android.pick.blur.image", "key_blur_image_uri");
        assertEquals("content://media/external/images/media/1", String.valueOf(uri));
    }
}
