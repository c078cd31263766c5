/*
 * Robolectric tests that start SquareActivity on a PNG the test writes and drive its bottom-bar
 * buttons, panels and canvas. Besides its tests, it holds helpers that the other square tests
 * import: writing the picture, opening the activity and waiting for its image to be laid out,
 * running due looper work, finding the canvas, its image and the open panels, tapping list rows,
 * and reading private fields by reflection. A typical test opens, acts, calls settle, then
 * asserts.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import face.makeup.beauty.photoeditor.libcommon.crop.view.CropView;
import face.makeup.beauty.photoeditor.libcommon.ui.AdjustView;
import face.makeup.beauty.photoeditor.libcommon.ui.FilterView;
import face.makeup.beauty.photoeditor.libcommon.ui.RatioFuncView;
import face.makeup.beauty.photoeditor.libsquare.R;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import photo.editor.core.common.lib.utils.ActivityNavigator;
import photoeditor.effect.backgroundchanger.backgrounderaser.ShareActivity;
import photoeditor.effect.backgroundchanger.backgrounderaser.SquareActivity;

/** The square editor's jobs, from SquareActivity's start on a picture the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareActivityTest {

    /**
     * Left half red and right half blue (x < w / 2): a 400-wide picture has columns 0–199 red and
     * 200–399 blue, a split that later pixel checks rely on.
     */
    static Uri writePhoto(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
            }
        }
        // The name carries the size, so pictures of the same size share one cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square_" + w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red and blue come back exact when decoded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void settle() {
        // Advances the main looper's clock by 500 ms and runs the posted and delayed tasks that
        // fall due in that time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static SquareActivity open(Uri uri) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareActivity.class).setData(uri);
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
        // Waits until the activity is finishing (as for a file that cannot be decoded) or has a
        // source bitmap and a laid-out image; asserting await's result turns a timeout into a
        // failure.
        assertTrue(await(() -> activity.isFinishing() || (image(activity).getSrc() != null && image(activity).getWidth() > 0)));
        settle();
        return activity;
    }

    static PASquareView canvas(SquareActivity activity) {
        return activity.findViewById(R.id.view_square);
    }

    static SquareImageView image(SquareActivity activity) {
        // The image is taken to be the canvas' first child.
        return (SquareImageView) canvas(activity).getChildAt(0);
    }

    static float ratio(SquareActivity activity) {
        // Laid-out width over height: 400×400 gives 1, 400×200 gives 2.
        return (float) image(activity).getWidth() / image(activity).getHeight();
    }

    static void clickListItem(RecyclerView list, int position) {
        // Lays the list out 6000 px wide so rows up to the requested position exist;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 6000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static <T extends View> T panel(SquareActivity activity, Class<T> type) {
        ViewGroup container = activity.findViewById(R.id.bottom_func_view_container);
        // Returns the first child of the bottom container that has the requested type, or null if
        // there is none.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) {
                return type.cast(container.getChildAt(i));
            }
        }
        return null;
    }

    /** Presses a bottom-bar button and gives back the panel it opened, checked visible. */
    static <T extends View> T press(SquareActivity activity, int button, Class<T> type) {
        activity.findViewById(button).performClick();
        settle();
        T view = panel(activity, type);
        // A null panel fails here with a NullPointerException; a hidden one fails the assert.
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    @Test
    public void openShowsThePhotoOnASquareCanvasOverItsBlurredCopy() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        // A 400×200 photo opens on a 1:1 canvas while its source keeps its 400 px width.
        assertEquals(1f, ratio(activity), 0.01f);
        assertEquals(400, image(activity).getSrc().getWidth());
        assertNotNull(image(activity).getBackgroundImage());
        assertEquals(1f, canvas(activity).getAlpha(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void photoThatCannotBeDecodedShowsTheTipAndFinishes() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not_a_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Plain text bytes in a .png file, so decoding fails.
            out.write("text".getBytes());
        }
        SquareActivity activity = open(Uri.fromFile(file));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.please_reselect_photo_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void originalTogglesTheCanvasToThePhotosRatioAndBack() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        activity.findViewById(R.id.btn_original).performClick();
        settle();
        assertTrue(canvas(activity).isOriginalMode());
        // In original mode the canvas takes the photo's ratio, 400 / 200 = 2, and the label
        // switches to the fit string for the way back.
        assertEquals(2f, ratio(activity), 0.01f);
        assertEquals(activity.getString(R.string.fit), ((TextView) activity.findViewById(R.id.txt_original)).getText().toString());

        activity.findViewById(R.id.btn_original).performClick();
        settle();
        assertFalse(canvas(activity).isOriginalMode());
        assertEquals(1f, ratio(activity), 0.01f);
    }

    @Test
    public void ratioPanelAnimatesTheCanvasToTheChosenRatio() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        RatioFuncView ratios = press(activity, R.id.btn_scale, RatioFuncView.class);
        // Row 2 is 4:5.
        clickListItem(ratios.findViewById(R.id.list_scale), 2);
        settle();
        // 4:5 = 0.8.
        assertEquals(0.8f, ratio(activity), 0.01f);
    }

    @Test
    public void cropConfirmReplacesTheSource() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        // A filter chosen, then taken off with "Original", before the crop.
        FilterView filters = press(activity, R.id.btn_filter, FilterView.class);
        Bitmap source = image(activity).getSrc();
        clickListItem(filters.findViewById(R.id.pager_filter), 1);
        // Row 1 applies a filter; the rendered bitmap replaces the source later, so this waits
        // until getSrc returns a different object.
        assertTrue(await(() -> image(activity).getSrc() != source));
        // Row 0 is Original, which takes the filter off again.
        clickListItem(filters.findViewById(R.id.pager_filter), 0);
        settle();
        activity.findViewById(R.id.btn_crop).performClick();
        ViewGroup root = activity.findViewById(R.id.root);
        // The crop view is read as the last child of root after the crop button is pressed.
        CropView crop = (CropView) root.getChildAt(root.getChildCount() - 1);
        // Measured and laid out by hand at 400×800 so its ratio list has rows that can be clicked.
        crop.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 400, 800);
        // Row 3 of the crop ratios is 1:1.
        clickListItem(crop.findViewById(face.makeup.beauty.photoeditor.libsquare.R.id.crop_ratio_list), 3);
        crop.findViewById(R.id.btn_crop_confirm).performClick();
        settle();
        assertFalse(root.indexOfChild(crop) >= 0);
        // A 1:1 crop of a 400×200 picture is expected as its largest square, 200×200.
        assertEquals(200, image(activity).getSrc().getWidth());
        assertEquals(200, image(activity).getSrc().getHeight());
        // The cropped photo is shown as it is, not rendered through the removed filter.
        assertSame(field(canvas(activity), "source"), image(activity).getSrc());
    }

    @Test
    public void editVerbsMoveTheImageInsideTheCanvas() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        SquareImageView image = image(activity);
        activity.findViewById(R.id.btn_edit).performClick();
        settle();
        float[] values = new float[9];

        // Mirror is expected to make the matrix's horizontal scale negative, and flip below its
        // vertical scale.
        activity.findViewById(R.id.btn_mirror).performClick();
        image.getImageLocation().getMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);

        activity.findViewById(R.id.btn_flip).performClick();
        image.getImageLocation().getMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_Y] < 0);

        // Fit: the whole photo inside the square, as wide as the canvas.
        activity.findViewById(R.id.btn_center_inside).performClick();
        // For a 2:1 photo on a square canvas, fit gives full width and half height; fill gives
        // full height and double width.
        assertEquals(image.getWidth(), shown(image).width(), 1f);
        assertEquals(image.getHeight() / 2f, shown(image).height(), 1f);

        // Fill: the photo covers the square.
        activity.findViewById(R.id.btn_full).performClick();
        assertEquals(image.getHeight(), shown(image).height(), 1f);
        assertEquals(image.getHeight() * 2f, shown(image).width(), 1f);

        activity.findViewById(R.id.btn_center_inside).performClick();
        // Zoom steps by 1.1: one step in from fit gives width × 1.1, and two steps out from there
        // give width × 1.1 / 1.1 / 1.1 = width / 1.1.
        activity.findViewById(R.id.btn_zoom_in).performClick();
        assertEquals(image.getWidth() * 1.1f, shown(image).width(), 1f);
        activity.findViewById(R.id.btn_zoom_out).performClick();
        activity.findViewById(R.id.btn_zoom_out).performClick();
        assertEquals(image.getWidth() / 1.1f, shown(image).width(), 1f);
    }

    static RectF shown(SquareImageView image) {
        // Maps the source bitmap's whole rectangle through the image matrix to get where the photo
        // lands in the view; mapRect returns a sorted rectangle, so widths stay positive after
        // mirror or flip.
        RectF rect = new RectF(0, 0, image.getSrc().getWidth(), image.getSrc().getHeight());
        image.getImageLocation().getMatrix().mapRect(rect);
        return rect;
    }

    static MotionEvent touch(int action) {
        // Single-touch event at (10, 10) whose down time equals its event time.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    @Test
    public void adjustAddsTheFilterAndHoldingCompareShowsTheSource() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        Bitmap source = image(activity).getSrc();
        activity.findViewById(R.id.btn_adjust).performClick();
        settle();
        AdjustView adjust = panel(activity, AdjustView.class);
        SeekBar bar = adjust.findViewById(R.id.double_seekbar_adjust_progress).findViewById(R.id.seekbar);
        // Calls the panel's seek bar callback directly, as if the user had dragged the bar to 80.
        adjust.onProgressChanged(bar, 80, true);
        GPUImageFilterGroup group = effectGroup(canvas(activity));
        assertEquals(1, group.getFilters().size());
        // The asserts expect the value 80 to give a single filter with brightness 0.3.
        assertEquals(0.3f, (Float) field(group.getFilters().get(0), "brightness"), 0.001f);
        // The canvas re-renders: the shown bitmap is the renderer's output, not the source.
        assertTrue(await(() -> image(activity).getSrc() != source));
        Bitmap edited = image(activity).getSrc();

        View compare = adjust.findViewById(R.id.btn_contrast);
        assertEquals(View.VISIBLE, compare.getVisibility());
        // Holding compare down is expected to show the very source bitmap object, and releasing it
        // the edited one again.
        compare.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertSame(source, image(activity).getSrc());
        compare.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertSame(edited, image(activity).getSrc());
    }

    static GPUImageFilterGroup effectGroup(PASquareView canvas) throws Exception {
        return (GPUImageFilterGroup) field(canvas, "effectFilter");
    }

    static Object field(Object target, String name) throws Exception {
        // Walks up the superclasses until one declares the field, so inherited private fields are
        // found too; for a name that no class declares, the walk passes Object, getSuperclass
        // returns null and the next lookup throws NullPointerException.
        Class<?> type = target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    @Test
    public void saveWritesThePngAndOpensTheResultScreen() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        activity.findViewById(R.id.btn_save).performClick();
        // Saving shows a dialog at once; it is expected to be closed by the time the share screen
        // has started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra(ActivityNavigator.EXTRA_SAVE_PATH);
        // The saved file path is expected to lie under DCIM and end in .png.
        assertTrue(path.contains("DCIM") && path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(1080, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        // The photo in the middle band, its blurred copy as the background above it.
        assertEquals(Color.RED, saved.getPixel(270, 540));
        assertEquals(Color.BLUE, saved.getPixel(810, 540));
        assertEquals(255, Color.alpha(saved.getPixel(540, 100)));
        assertTrue(Color.red(saved.getPixel(540, 100)) > 0 && Color.blue(saved.getPixel(540, 100)) > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
