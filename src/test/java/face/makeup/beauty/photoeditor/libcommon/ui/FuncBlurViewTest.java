/*
 * Tests the blur panel. A FuncBlurView built on one 100×100 half-black, half-white source reports
 * each blurred result through its listener, which turns it into a bitmap in results, while events
 * records the order of start, end and result calls and whether start and end ran on the main
 * thread. dragTo moves the strength bar as a user would and waits for the next result. The tests
 * check the blur against the strength, the callback order, each blur type's label and strength
 * reset, and a photo added through the picker broadcast.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.braralia.filter.TiledItem;
import face.makeup.beauty.photoeditor.libcommon.ui.activity.PABlurPhotoPickerActivity;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuncBlurViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private Bitmap source;
    private FuncBlurView view;
    /**
     * Filled by onBlurResult; tests read it only after Panels.await has idled the main looper
     * until it grows.
     */
    private final List<Bitmap> results = new ArrayList<>();
    /**
     * Entries such as "start on main" or "result", in call order since setUp.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Panels.activity();
        // Left half black, right half white: a blur greys the edge between them.
        source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(source).drawRect(50, 0, 100, 100, white);
        view = new FuncBlurView(activity, Collections.singletonList(source), BackgroundView.BgType.SquareBgType);
        view.setOnFuncBlurViewListener(new FuncBlurView.OnBlurListener() {
            @Override
            public void onBlurResult(TiledItem item) {
                results.add(item.createTiledBitmap(activity, 1, 1));
                events.add("result");
            }

            @Override
            public void onProcessStart() {
                events.add("start" + onMainThread());
            }

            @Override
            public void onProcessEnd() {
                events.add("end" + onMainThread());
            }

            private String onMainThread() {
                return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main";
            }
        });
        Panels.host(activity, view);
    }

    /**
     * Returns the newest result after the drag; if none arrives within await's limit it returns
     * the previous last result, or throws on an empty list.
     */
    private Bitmap dragTo(int progress) throws InterruptedException {
        int before = results.size();
        Panels.drag(view, R.id.seekbar_change_blur_size, progress);
        Panels.await(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    @Test
    public void normalBlurRadiusFollowsTheStrength() throws Exception {
        assertEquals(50, Panels.progress(view, R.id.seekbar_change_blur_size));
        // Strength 0.5: radius 24 on a copy at most 300 px on its long side.
        Bitmap blurred = dragTo(50);
        // The centre pixel (50, 50) is the first white column, right at the black–white edge, so
        // blurring mixes it toward grey.
        int edge = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
        // Progress 5 gives radius 2, too small to blur: the source itself comes back.
        assertSame(source, dragTo(5));
        // Progress 7 gives radius 3, the first that blurs.
        assertNotEquals(source, dragTo(7));
    }

    @Test
    public void progressStartsBeforeTheBlurAndEndsAfterItOnTheMainThread() throws Exception {
        dragTo(50);
        // The list holds everything since setUp, so this pins the whole sequence of the first
        // drag: both progress calls on the main thread, and the result delivered after the end
        // call.
        assertEquals(Arrays.asList("start on main", "end on main", "result"), events);
    }

    @Test
    public void everyTypeRendersTheSourceAndResetsTheStrength() throws Exception {
        String[] labels = {"Normal", "Zoom", "Motion-H", "Motion-V", "Pixel", "Scatter"};
        // Starting at 1 skips Normal, the type shown first; each round covers one of the other
        // five labels.
        for (int type = 1; type < labels.length; type++) {
            // The strength is moved off 50 and a result awaited first, so the reset checked below
            // comes from the type click; clearing results makes the next await wait for the new
            // type's render.
            Panels.drag(view, R.id.seekbar_change_blur_size, 80);
            Panels.await(() -> !results.isEmpty());
            results.clear();
            android.view.View row = Panels.row(view, R.id.blur_type_list, type);
            assertEquals(labels[type], ((android.widget.TextView) row.findViewById(R.id.txt_blur_type_name)).getText());
            row.performClick();
            assertTrue(Panels.await(() -> !results.isEmpty()));
            assertEquals(50, Panels.progress(view, R.id.seekbar_change_blur_size));
        }
    }

    @Test
    public void anAddedPhotoBecomesTheBlurSource() throws Exception {
        view.findViewById(R.id.btn_add_photo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Clicking add only starts the picker; the picked photo comes back through the local
        // broadcast sent below.
        assertEquals(PABlurPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        File file = folder.newFile("blur.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A single-colour blue picture, so a blue pixel shows the new photo took the black and
            // white source's place.
            Panels.photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("android.pick.blur.image").putExtra("key_blur_image_uri", Uri.fromFile(file)));
        Panels.await(() -> !results.isEmpty());
        assertEquals(Color.BLUE, results.get(0).getPixel(5, 5));
        RecyclerView list = view.findViewById(R.id.blur_list);
        // Two entries once the added photo is in.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
