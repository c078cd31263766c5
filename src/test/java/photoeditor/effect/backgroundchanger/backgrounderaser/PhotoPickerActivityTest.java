/*
 * Follows the single-photo path from the home screen's Makeup button, through the album picker,
 * into the editor. start grants the images permission, opens home and clears whatever home started
 * while setting up. That makes the next started intent the button's own, and the picker is built
 * from it. One test serves two albums and walks the album list, back handling and a photo tap. The
 * other serves an empty folder and expects no grid and nothing started.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The editor class that a photo tap must open.
     */
    private static final String TARGET = MakeupActivity.class.getName();

    /** Home's Makeup button, with the photo permission granted, opens the picker. */
    private PhotoPickerActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_makeup).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    @Test
    public void tapOnPhotoOpensTargetEditorWithItsUri() throws Exception {
        File pictures = temp.newFolder("Pictures");
        // c.png is written last, and TestPictures.write stamps each file later than the one
        // before, so Screens is the newest album.
        TestPictures.write(new File(pictures, "Camera"), "a.png", Color.RED);
        TestPictures.write(new File(pictures, "Camera"), "b.png", Color.GREEN);
        TestPictures.write(new File(pictures, "Screens"), "c.png", Color.BLUE);
        TestPictures.register(pictures);

        PhotoPickerActivity picker = start();
        RecyclerView photos = TestPictures.awaitList(picker.findViewById(R.id.photo_list));
        // The newest album opens first.
        assertEquals("Screens", ((TextView) picker.findViewById(R.id.txt_title)).getText().toString());

        // The album button shows the albums; picking the other one switches the grid.
        picker.findViewById(R.id.btn_album).performClick();
        RecyclerView buckets = picker.findViewById(R.id.bucket_list);
        assertEquals(View.VISIBLE, buckets.getVisibility());
        // Back closes the album list first.
        picker.onBackPressed();
        // This runs main-thread work posted up to 400 ms ahead, so the list has finished closing
        // before its visibility is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(picker.isFinishing());
        assertEquals(View.INVISIBLE, buckets.getVisibility());
        picker.findViewById(R.id.btn_album).performClick();
        TestPictures.layout(buckets);
        // Row 1 of the album list is expected to be Camera.
        buckets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.click_view).performClick();
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.txt_title)).getText().toString());
        // awaitList stops waiting as soon as an adapter is set, which is already the case here, so
        // this mainly lays the grid out for Camera's rows.
        photos = TestPictures.awaitList(photos);
        assertEquals(2, photos.getAdapter().getItemCount());

        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.click_view).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(TARGET, next.getComponent().getClassName());
        // Camera's first row is b, the newer of its two pictures. Its uri carries id 2, with c,
        // the newest, at id 1.
        assertEquals("content://media/external/images/media/2", next.getData().toString());
    }

    @Test
    public void emptyMediaStoreLeavesGridEmpty() throws Exception {
        TestPictures.register(temp.newFolder("Pictures"));
        PhotoPickerActivity picker = start();
        // This gives the loading thread time to finish and then runs what it posted, before the
        // grid is checked.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        RecyclerView photos = picker.findViewById(R.id.photo_list);
        // An empty store never gets an adapter, so the grid stays blank and no tap can start the
        // editor.
        assertNull(photos.getAdapter());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
