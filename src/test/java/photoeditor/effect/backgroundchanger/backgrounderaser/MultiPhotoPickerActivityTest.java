/*
 * Checks the multi-photo picker against a media store serving two written pictures. It covers
 * picking, the per-photo count badge, the selected strip, the 12-photo limit, clearing and the
 * result handed back. setUp writes a.png and then b.png, so b is newer. It then registers the
 * folder, starts the activity and waits for the grid. Each tap lays the grid out again first,
 * because a row's holder is only found once that row has been laid out. Counts are read from the
 * bottom bar as "selected / 12".
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiPhotoPickerActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MultiPhotoPickerActivity picker;
    private RecyclerView photos;
    private TextView countView;

    @Before
    public void setUp() throws Exception {
        File pictures = temp.newFolder("Pictures");
        TestPictures.write(pictures, "a.png", Color.RED);
        TestPictures.write(pictures, "b.png", Color.GREEN);
        TestPictures.register(pictures);
        picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class).setup().get();
        // Looked up in the bottom bar: the album rows hold a txt_count of their own.
        countView = ((View) picker.findViewById(R.id.btn_start).getParent()).findViewById(R.id.txt_count);
        photos = TestPictures.awaitList(picker.findViewById(R.id.photo_list));
    }

    private void tap(int position) {
        TestPictures.layout(photos);
        photos.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String count() {
        return countView.getText().toString();
    }

    @Test
    public void pickRemoveFromStripAndStartHandsBackSelection() {
        // Newest first: position 0 is b.png (id 1), position 1 is a.png (id 2).
        tap(0);
        // The three taps pick b twice and a once, which shows that the same photo may be picked
        // more than once.
        tap(1);
        tap(0);
        assertEquals("3 / 12", count());
        TestPictures.layout(photos);
        TextView badge = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_photo_count);
        // The badge on b's row shows how many times b has been picked.
        assertEquals("2", badge.getText().toString());

        // Removing the strip's third row (the second copy of b) keeps the order b, a.
        RecyclerView strip = picker.findViewById(R.id.selected_photo_list);
        TestPictures.layout(strip);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_delete).performClick();
        // Deleting one strip row lowers the count by one and leaves the first copy of b in place.
        assertEquals("2 / 12", count());

        picker.findViewById(R.id.btn_start).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result list follows the strip's order: b, with id 1, and then a, with id 2.
        List<PAMedia> result = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(MultiPhotoPickerActivity.EXTRA_SELECTED_MEDIAS);
        assertEquals(2, result.size());
        assertEquals("content://media/external/images/media/1", result.get(0).getUri().toString());
        assertEquals("content://media/external/images/media/2", result.get(1).getUri().toString());
    }

    @Test
    public void thirteenthPhotoIsRefused() {
        for (int i = 0; i < 13; i++) {
            // The taps alternate between the two photos. The thirteenth is refused, the count
            // stops at 12 and the limit toast shows.
            tap(i % 2);
        }
        assertEquals("12 / 12", count());
        assertEquals(picker.getString(R.string.album_max_select_photo_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithNoneSelectedShowsTipAndStays() {
        assertEquals("0 / 12", count());
        // With nothing picked, the tip is shown.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txt_select_photo_tip).getVisibility());
        picker.findViewById(R.id.btn_start).performClick();
        assertEquals(picker.getString(R.string.album_no_select_photo_tip), ShadowToast.getTextOfLatestToast());
        // Start with nothing picked only shows a toast, and the picker stays open.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void clearEmptiesStripAndBadges() {
        tap(0);
        tap(1);
        picker.findViewById(R.id.btn_clear).performClick();
        assertEquals("0 / 12", count());
        TestPictures.layout(photos);
        // After clear, row 0's selection overlay is hidden as well as the strip being emptied.
        assertEquals(View.INVISIBLE, photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_view).getVisibility());
    }
}
