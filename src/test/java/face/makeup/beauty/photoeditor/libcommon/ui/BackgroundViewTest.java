/*
 * Hosts a square-type BackgroundView in an activity and checks the bitmaps it hands to the
 * listener. One test checks which pattern group the view opens on. Another picks a gallery photo:
 * the button starts the picker activity, and the chosen photo comes back through a local
 * broadcast, not an activity result.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.braralia.filter.TiledItem;
import app.material.MaterialGroup;
import app.material.MaterialLoader;
import face.makeup.beauty.photoeditor.libcommon.ui.activity.PABgPhotoPickerActivity;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private BackgroundView view;
    /**
     * Each item passed to the background listener, in order.
     */
    private final List<TiledItem> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Panels.activity();
        view = new BackgroundView(activity, BackgroundView.BgType.SquareBgType);
        view.setOnBgListener(chosen::add);
        Panels.host(activity, view);
    }

    @Test
    public void opensOnTheFirstPatternGroupAfterTheColours() {
        List<MaterialGroup> groups = MaterialLoader.getBgGroups();
        assertEquals("Color", groups.get(0).getGroupName());
        // The colour group takes adapter positions 0 to 35, so the first pattern starts at 36.
        assertEquals(36, groups.get(0).getItemCount());
        // As laid out in the activity's window: the strip marks group 1 and the list starts at its
        // first pattern.
        RecyclerView indicator = view.findViewById(R.id.pager_bg_indicator);
        // Row 1 of the indicator strip is the first group after the colours.
        assertTrue(indicator.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_view).isSelected());
        RecyclerView pager = view.findViewById(R.id.pager_bg);
        assertEquals(36, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void galleryPhotoComesBackByBroadcast() throws Exception {
        view.findViewById(R.id.btn_gallery).performClick();
        // The gallery button only starts the picker activity, so the test sends the result itself.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PABgPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        File file = folder.newFile("bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Panels.photo(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The view takes the picked photo from a local broadcast with this action and a URI extra.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("android.pick.bg.image").putExtra("key_bg_image_uri", Uri.fromFile(file)));
        // Waits until the broadcast photo has reached the listener; the test goes on only after it
        // arrives.
        Panels.await(() -> !chosen.isEmpty());
        Bitmap photo = chosen.get(0).createTiledBitmap(activity, 300, 300);
        // The tiled bitmap shows the red photo at (10,10).
        assertEquals(Color.RED, photo.getPixel(10, 10));
        // A second call with another size returns the same bitmap instance, so the first result is
        // kept and the size is not applied again.
        assertSame(photo, chosen.get(0).createTiledBitmap(activity, 10, 10));
    }
}
