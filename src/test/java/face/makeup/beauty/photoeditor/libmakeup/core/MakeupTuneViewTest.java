/*
 * Tests the face-point tuning screen on the drawn face picture. openOnTheFace loads the detected
 * points into the shared FacePoints, builds a MakeupTuneView around a PAMakeupTunePointView
 * showing the picture, hosts it, focuses it on the face and idles the main looper with its clock
 * moved on half a second. The tests then map stored points to screen coordinates through the point
 * view's converter and image location. They check dragging with its magnified preview, undo and
 * redo, the region buttons' zoom and the mouth toggle, reading every point back from FacePoints.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


import photoeditor.photoart.effect.photoedit.libfacedetector.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupTuneViewTest {

    /**
     * Down time and event time are both now and the meta state is 0; the event is recycled once
     * the view has handled it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The tune view over the face picture, shown and focused on the face. */
    private static MakeupTuneView openOnTheFace() {
        Bitmap photo = FacePictures.face();
        // Points are loaded first, so each test starts from freshly detected points in the
        // FacePoints singleton.
        FacePictures.loadFacePoints(photo);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PAMakeupTunePointView imageView = new PAMakeupTunePointView(activity, null);
        imageView.setBitmap(photo);
        MakeupTuneView tuneView = new MakeupTuneView(activity, imageView, photo);
        activity.setContentView(tuneView);
        tuneView.hideAndFocusFace();
        ShadowLooper.idleMainLooper();
        // Advances the main looper's clock by 500 ms and runs what comes due, so delayed work
        // posted while focusing the face has run before positions are read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        return tuneView;
    }

    @Test
    public void dragShowsThePreviewAndUndoRedoMoveThePoint() {
        MakeupTuneView tuneView = openOnTheFace();

        PAMakeupTunePointView pointView = tuneView.findViewById(R.id.tune_makeup_image_view);
        // A frame is drawn: the points are placed on screen when the view draws.
        pointView.draw(new android.graphics.Canvas(Bitmap.createBitmap(pointView.getWidth(), pointView.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] original = FacePoints.getInstance().getPoint(0);
        float[] onScreen = new float[2];
        // Point 0 is mapped into view coordinates with the current image location, so the touch
        // lands on it.
        pointView.getPointConverter().toViewSpace(original, onScreen, pointView.getImageLocation());
        View preview = tuneView.findViewById(R.id.tune_preview_container);
        touch(pointView, MotionEvent.ACTION_DOWN, onScreen[0], onScreen[1]);
        assertEquals("the magnified preview shows while a point is held", View.VISIBLE, preview.getVisibility());
        // The move goes 30 px right and 10 px down; the release at the same spot ends the hold.
        touch(pointView, MotionEvent.ACTION_MOVE, onScreen[0] + 30, onScreen[1] + 10);
        touch(pointView, MotionEvent.ACTION_UP, onScreen[0] + 30, onScreen[1] + 10);
        assertEquals(View.INVISIBLE, preview.getVisibility());
        float[] moved = FacePoints.getInstance().getPoint(0);
        // Only the direction is checked: a rightward drag must raise the stored x.
        assertTrue("point 0 follows the drag", moved[0] > original[0]);
        View undo = tuneView.findViewById(R.id.tune_undo);
        View redo = tuneView.findViewById(R.id.tune_redo);
        // One edit gives one undo step and nothing to redo yet.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        // Undo must restore the original coordinates within 1e-6, and redo the dragged ones.
        assertArrayEquals(original, FacePoints.getInstance().getPoint(0), 1e-6f);
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertArrayEquals(moved, FacePoints.getInstance().getPoint(0), 1e-6f);
    }

    @Test
    public void regionButtonsZoomOnTheirRegionAndTheMouthToggleOpensTheMouth() {
        MakeupTuneView tuneView = openOnTheFace();
        PAMakeupTunePointView pointView = tuneView.findViewById(R.id.tune_makeup_image_view);
        assertTrue(tuneView.findViewById(R.id.tune_face).isSelected());

        tuneView.findViewById(R.id.tune_mouth).performClick();
        assertTrue(tuneView.findViewById(R.id.tune_mouth).isSelected());
        assertFalse(tuneView.findViewById(R.id.tune_face).isSelected());
        float[] mouth = new float[2];
        float[] a = FacePoints.getInstance().getPoint(88), b = FacePoints.getInstance().getPoint(98);
        // The test treats the midpoint of points 88 and 98, mapped to view coordinates, as the
        // mouth centre.
        pointView.getPointConverter().toViewSpace(new float[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}, mouth, pointView.getImageLocation());
        // Within 1 px of the view's centre on both axes.
        assertEquals("the mouth is centred", pointView.getWidth() / 2f, mouth[0], 1f);
        assertEquals(pointView.getHeight() / 2f, mouth[1], 1f);
        // Zoomed in here means the scale exceeds 1.5 times the base scale.
        assertTrue("and zoomed in", pointView.getImageLocation().getScale() > pointView.getImageLocation().getBaseScale() * 1.5f);

        // The ratio check is false before the toggle and true after it, when the label reads
        // "Mouth Open".
        assertFalse(FacePoints.getInstance().isValidRatio());
        tuneView.findViewById(R.id.tune_mouth_toggle).performClick();
        assertTrue(FacePoints.getInstance().isValidRatio());
        assertEquals("Mouth Open", ((android.widget.TextView) tuneView.findViewById(R.id.tune_mouth_toggle_txt)).getText().toString());
    }
}
