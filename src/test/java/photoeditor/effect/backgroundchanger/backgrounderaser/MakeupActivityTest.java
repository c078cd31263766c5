/*
 * Opens MakeupActivity under Robolectric with native graphics, on PNGs written into a per-test
 * TemporaryFolder. It checks loading, the no-face and undecodable paths, the face points, the tune
 * view, stickers, the compare button, saving and panel switching. MakeupDriver.start returns once
 * the save button is visible or the activity is finishing. Edits are read back from the global
 * FacePoints.getInstance() and MakeupMesh positions, and from bitmaps drawn by frame.
 * tuneMovingPoint is the shared sequence that opens the tune view and drags one face point, used
 * by three tests.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.tap;
import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.start;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.write;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupMesh;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupTuneView;
import face.makeup.beauty.photoeditor.libmakeup.core.PAMakeupTunePointView;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePictures;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.PAMakeupImageView;
import photoeditor.photoart.effect.photoedit.libfacedetector.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensAPhotoWithAFace() throws Exception {
        Bitmap photo = FacePictures.face();
        MakeupActivity activity = start(write(folder, photo));
        PAMakeupImageView imageView = activity.findViewById(R.id.makeup_image_view);
        assertNotNull(imageView.getBitmap());
        assertEquals(photo.getWidth(), imageView.getBitmap().getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_tune).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_contrast).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_lip).isSelected());
        // Only the lip panel exists at start, because lip is the selected tool; other panels are
        // added as their tools are picked (see pickingAToolShowsItsPanelInPlaceOfTheLast).
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.bottom_func_view_container)).getChildCount());
        // Passes when no dialog was ever shown or when the latest one is dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facePointsAreTheContourPointsNormalisedPlusEightMidpoints() throws Exception {
        start(write(folder, FacePictures.face()));
        FacePoints points = FacePoints.getInstance();
        // The 141 points are stored as interleaved x,y floats, hence 282 values. Every coordinate
        // must lie strictly between 0 and 1, so points are fractions of the photo, not pixels.
        assertEquals(141 * 2, points.getPoints().length);
        for (float v : points.getPoints()) {
            assertTrue(v > 0f && v < 1f);
        }
        // Each pair names two points whose midpoint is stored at index 133 + i, so the eight pairs
        // fill indices 133 to 140, the last eight of the 141.
        int[][] pairs = {{60, 68}, {76, 84}, {36, 41}, {38, 43}, {40, 45}, {50, 55}, {48, 53}, {46, 51}};
        for (int i = 0; i < pairs.length; i++) {
            float[] a = points.getPoint(pairs[i][0]), b = points.getPoint(pairs[i][1]);
            // For example, with point 60 at (0.40, 0.50) and point 68 at (0.60, 0.50), point 133
            // must be (0.50, 0.50) within 1e-6.
            assertArrayEquals(new float[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}, points.getPoint(133 + i), 1e-6f);
        }
    }

    @Test
    public void aPhotoWithoutAFaceShowsTheNoFaceDialogAndOkFinishes() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.noFace()));
        // The dialog can appear after start returns, so the test polls with await instead of
        // asserting at once.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUndecodablePhotoAsksForAnotherAndFinishes() throws Exception {
        File file = folder.newFile("broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes that form no image, so decoding fails and the activity finishes with the
            // reselect toast.
            out.write(new byte[]{1, 2, 3, 4});
        }
        MakeupActivity activity = start(Uri.fromFile(file));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.please_reselect_photo_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a single-pointer event with equal down and event times and no meta state, and
     * recycles it after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws the view as a frame would and returns the picture. */
    private static Bitmap frame(View view) {
        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts only exact ARGB matches, so anti-aliased edges of the searched colour are not
     * counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /** Pixels as dark as the glasses' frame (the photo has none). */
    private static int dark(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // A pixel counts when it is fully opaque and its channels sum below 150; for
                // example (40, 40, 40) sums to 120 and counts, while (60, 50, 50) sums to 160 and
                // does not.
                if (Color.alpha(c) == 255 && Color.red(c) + Color.green(c) + Color.blue(c) < 150) n++;
            }
        }
        return n;
    }

    /** Bounds, in photo pixels, of what the sticker layer holds. */
    private static Rect stickerBounds(PAMakeupImageView view) {
        Bitmap layer = view.getStickerImage();
        // Starts inverted so that the first pixel with any alpha sets left and top; a fully
        // transparent layer returns the rect unchanged.
        Rect r = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                if (Color.alpha(layer.getPixel(x, y)) > 0) r.union(x, y);
            }
        }
        return r;
    }

    /** Opens the tune view and drags the face point 12 view pixels to the left. */
    static MakeupTuneView tuneMovingPoint(MakeupActivity activity, int point) {
        activity.findViewById(R.id.btn_tune).performClick();
        ShadowLooper.idleMainLooper();
        // After the queued work runs, the clock is advanced 500 ms so that delayed work posted by
        // the click has also run before the tune view is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewGroup root = activity.findViewById(R.id.root_view);
        // The tune view is taken to be the last child added to the root.
        MakeupTuneView tuneView = (MakeupTuneView) root.getChildAt(root.getChildCount() - 1);
        PAMakeupTunePointView pointView = tuneView.findViewById(R.id.tune_makeup_image_view);
        // The point view is drawn once before its image location is read, so the conversion uses
        // the location from a real draw.
        frame(pointView);
        float[] at = new float[2];
        // Maps the stored fractional point through the view's image location into view pixels, so
        // the touch lands on that point.
        pointView.getPointConverter().toViewSpace(FacePoints.getInstance().getPoint(point), at, pointView.getImageLocation());
        touch(pointView, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(pointView, MotionEvent.ACTION_MOVE, at[0] - 12, at[1]);
        touch(pointView, MotionEvent.ACTION_UP, at[0] - 12, at[1]);
        return tuneView;
    }

    private static float[] mesh() {
        float[] positions = new float[MakeupMesh.getPositions().capacity()];
        // A bulk get advances the buffer's position, so it is rewound to 0; without this, the next
        // call to mesh would copy from the end.
        MakeupMesh.getPositions().get(positions).position(0);
        return positions;
    }

    @Test
    public void tuneMovesAPointAndOkKeepsIt() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        activity.findViewById(R.id.btn_eyeshadow).performClick();
        float[] before = FacePoints.getInstance().getPoint(56);
        float[] meshBefore = mesh();
        MakeupTuneView tuneView = tuneMovingPoint(activity, 56);
        assertTrue(FacePoints.getInstance().getPoint(56)[0] < before[0]);
        // The first mesh value changes during the drag, so the mesh is rebuilt from the moved
        // points before OK is pressed.
        assertNotEquals(meshBefore[0], mesh()[0], 1e-6f);
        tuneView.findViewById(R.id.tune_ok).performClick();
        // Advancing 400 ms lets the delayed close run, after which the tune view has no parent.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(FacePoints.getInstance().getPoint(56)[0] < before[0]);
        assertTrue(tuneView.getParent() == null);
    }

    @Test
    public void tuneCancelRestoresThePointsAndTheMeshBuiltFromThem() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        activity.findViewById(R.id.btn_eyeshadow).performClick();
        float[] before = FacePoints.getInstance().getPoint(56);
        float[] meshBefore = mesh();
        MakeupTuneView tuneView = tuneMovingPoint(activity, 56);
        tuneView.findViewById(R.id.tune_cancel).performClick();
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Cancel must restore both the point and every mesh value to what they were before the
        // drag.
        assertArrayEquals(before, FacePoints.getInstance().getPoint(56), 1e-6f);
        assertArrayEquals(meshBefore, mesh(), 1e-6f);
    }

    @Test
    public void stickerOnTheFaceIsDraggedAndDeselected() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        activity.findViewById(R.id.btn_eyeglass).performClick();
        // Picks item index 1 in the eyeglass list, which adds the glasses sticker.
        tap(activity.getWindow().getDecorView(), R.id.list_eyeglass, 1);
        PAMakeupImageView imageView = activity.findViewById(R.id.makeup_image_view);
        Rect placed = stickerBounds(imageView);
        assertTrue("glasses sit on the face", FacePictures.FACE.contains(placed.centerX(), placed.centerY()));
        Bitmap icon = android.graphics.BitmapFactory.decodeResource(activity.getResources(), R.drawable.abc_sticker_delete);
        // The colour at the centre of the delete icon marks the handle; finding it in a drawn
        // frame means the sticker is selected.
        int deleteHandle = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        assertTrue(count(frame(imageView), deleteHandle) > 0);

        PAImageView.ViewTransform t = imageView.getImageLocation();
        float[] centre = {placed.exactCenterX(), placed.exactCenterY()};
        // The sticker centre is in photo pixels; the image matrix maps it into view pixels for the
        // touch.
        t.getMatrix().mapPoints(centre);
        touch(imageView, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(imageView, MotionEvent.ACTION_MOVE, centre[0] + 20, centre[1]);
        touch(imageView, MotionEvent.ACTION_UP, centre[0] + 20, centre[1]);
        Rect moved = stickerBounds(imageView);
        // A 20-pixel drag in the view moves the sticker 20 / scale photo pixels; at scale 2 that
        // is 10, with 2 pixels of tolerance.
        assertEquals(placed.left + 20 / t.getCurrentScale(), moved.left, 2f);
        assertEquals(placed.top, moved.top, 2f);

        frame(imageView);
        // A tap at (2, 2), away from the glasses, deselects the sticker, so the delete handle is
        // no longer drawn.
        touch(imageView, MotionEvent.ACTION_DOWN, 2, 2);
        touch(imageView, MotionEvent.ACTION_UP, 2, 2);
        assertEquals("handles hidden once deselected", 0, count(frame(imageView), deleteHandle));
    }

    @Test
    public void holdingCompareShowsTheSourceWithoutStickers() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        PAMakeupImageView imageView = activity.findViewById(R.id.makeup_image_view);
        Bitmap source = imageView.getBitmap();
        tap(activity.getWindow().getDecorView(), R.id.list_lip, 3);
        // The lip edit sets a new bitmap object, so waiting for a change in reference detects when
        // the render is done.
        await(() -> imageView.getBitmap() != source);
        Bitmap edited = imageView.getBitmap();
        assertNotEquals(source, edited);
        activity.findViewById(R.id.btn_eyeglass).performClick();
        tap(activity.getWindow().getDecorView(), R.id.list_eyeglass, 1);
        View compare = activity.findViewById(R.id.btn_contrast);
        int glassesPixels = dark(frame(imageView));

        // Compare acts only while it is held: down shows the untouched source bitmap and no
        // sticker pixels, and up restores the same edited bitmap and the same count of dark
        // pixels.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertSame(source, imageView.getBitmap());
        assertTrue(glassesPixels > 0);
        assertEquals(0, dark(frame(imageView)));
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertSame(edited, imageView.getBitmap());
        assertEquals(glassesPixels, dark(frame(imageView)));
    }

    @Test
    public void saveWritesThePhotoWithStickersUnderDcimAndOpensTheResult() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        activity.findViewById(R.id.btn_eyeglass).performClick();
        tap(activity.getWindow().getDecorView(), R.id.list_eyeglass, 1);
        activity.findViewById(R.id.btn_save).performClick();
        // Saving finishes asynchronously, so the test waits until an activity has been queued
        // before reading it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra(photo.editor.core.common.lib.utils.ActivityNavigator.EXTRA_SAVE_PATH));
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()));
        Bitmap png;
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
            png = android.graphics.BitmapFactory.decodeStream(in);
        }
        assertEquals(400, png.getWidth());
        assertEquals(500, png.getHeight());
    }

    @Test
    public void aFailedSaveReportsTheError() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file named PhotoEditor in DCIM stops a directory of that name from being made,
        // so the save fails with a toast and nothing is started.
        assertTrue(new File(dcim, "PhotoEditor").createNewFile());
        activity.findViewById(R.id.btn_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot create"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickingAToolShowsItsPanelInPlaceOfTheLast() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        ViewGroup panels = activity.findViewById(R.id.bottom_func_view_container);
        // The lip panel is child 0 because it is built at start.
        View lipPanel = panels.getChildAt(0);
        activity.findViewById(R.id.btn_blush).performClick();
        assertTrue(activity.findViewById(R.id.btn_blush).isSelected());
        assertFalse(activity.findViewById(R.id.btn_lip).isSelected());
        // Picking blush appends its panel as child 1 and hides the lip panel without removing it.
        assertEquals(2, panels.getChildCount());
        assertNotEquals(View.VISIBLE, lipPanel.getVisibility());
        assertEquals(View.VISIBLE, panels.getChildAt(1).getVisibility());
        activity.findViewById(R.id.btn_lip).performClick();
        // Going back to lip reuses the existing panel instead of adding a third child.
        assertEquals("panels are built once", 2, panels.getChildCount());
        assertEquals(View.VISIBLE, lipPanel.getVisibility());
        assertNotEquals(View.VISIBLE, panels.getChildAt(1).getVisibility());
    }

    @Test
    public void backClosesTheTuneViewKeepingTheEditsThenLeaves() throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        activity.findViewById(R.id.btn_eyeshadow).performClick();
        float[] before = FacePoints.getInstance().getPoint(56);
        MakeupTuneView tuneView = tuneMovingPoint(activity, 56);
        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(tuneView.getParent() == null);
        assertFalse(activity.isFinishing());
        assertTrue(FacePoints.getInstance().getPoint(56)[0] < before[0]);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
