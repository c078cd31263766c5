/*
 * Robolectric tests that drive a StickerManager holding one FaceAnchoredSticker over a face photo
 * in a PAImageView, feeding it synthetic MotionEvents and checking the sticker's state and the
 * manager's listeners. setUp lays the view out, sizes an offscreen Canvas to it, adds a 100×40
 * black sticker and draws it once. The single-pointer touch helper draws again after each event,
 * while the pinch helper does not. onScreen maps a point of the sticker's bitmap to view pixels,
 * so taps land on the sticker wherever it currently sits. The selected and deleted fields are
 * written by listeners and read by the tests.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePictures;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTouchTest {
    private PAImageView imageView;
    private StickerManager manager;
    private FaceAnchoredSticker glasses;
    private Canvas screen;
    /**
     * One-slot array so the lambda in setUp can write to it; null until the selection listener
     * first fires, then the last value it reported.
     */
    private final Boolean[] selected = {null};
    /**
     * Set by the sticker's delete listener to the sticker it passes; stays null until that
     * listener runs.
     */
    private BaseSticker deleted;

    @Before
    public void setUp() {
        Bitmap photo = FacePictures.face();
        FacePictures.loadFacePoints(photo);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new PAImageView(activity, null);
        imageView.setBitmap(photo);
        activity.setContentView(imageView);
        // Runs the pending layout so the view has a real width and height; without it the Canvas
        // bitmap below would be asked for at 0×0, which Bitmap.createBitmap rejects.
        ShadowLooper.idleMainLooper();
        screen = new Canvas(Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888));

        manager = new StickerManager(activity);
        manager.setSelectionListener(isSelected -> selected[0] = isSelected);
        glasses = new FaceAnchoredSticker(activity);
        Bitmap art = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        // Opaque art, so the sticker has visible pixels over its whole 100×40 area.
        art.eraseColor(Color.BLACK);
        glasses.setBitmap(art);
        glasses.setOnDeleteListener(target -> deleted = target);
        manager.addSticker(glasses);
        manager.draw(screen, imageView.getImageInfo());
    }

    /** Where a point of the sticker's bitmap is on screen now. */
    private float[] onScreen(float x, float y) {
        // Copies the base matrix so the concatenations below leave the sticker's own matrices
        // untouched; the point then goes bitmap → base → touch → image location, e.g. (50, 20) is
        // the centre of the 100×40 art.
        Matrix m = new Matrix(glasses.getState().getBaseMatrix());
        m.postConcat(glasses.getState().getTouchMatrix());
        m.postConcat(imageView.getImageLocation().getMatrix());
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    private void touch(int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event whose down time equals its event time, with metaState 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        manager.onTouchEvent(event);
        event.recycle();
        // Draws after every event, as setUp does after adding the sticker.
        manager.draw(screen, imageView.getImageInfo());
    }

    private void tap(float[] at) {
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_UP, at);
    }

    /** Two fingers on a level line, the second one spread to the right of the first. */
    private void pinch(int action, float[] at, float spread) {
        // Pointer 0 keeps the default id 0 and pointer 1 gets id 1, so the two fingers are told
        // apart.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Both fingers start at the given point, then the second is moved right by the spread: at
        // x = 300 with spread 100 they sit at 300 and 400, 100 px apart.
        coords[0].x = coords[1].x = at[0];
        coords[0].y = coords[1].y = at[1];
        coords[1].x += spread;
        long now = SystemClock.uptimeMillis();
        // Two-pointer event with buttonState 0, x and y precision 1, and deviceId, edgeFlags,
        // source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        manager.onTouchEvent(event);
        event.recycle();
    }

    /** A second pinch of the same gesture scales from where its own fingers start. */
    @Test
    public void pinchScalesAndARenewedPinchStartsFromItsOwnSpread() {
        // Centre of the 100×40 art, so both fingers start over the sticker.
        float[] at = onScreen(50, 20);
        // ACTION_POINTER_DOWN for pointer index 1: the index is packed above the action bits by
        // shifting it by ACTION_POINTER_INDEX_SHIFT.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(MotionEvent.ACTION_DOWN, at);
        pinch(second, at, 100);
        // The first move repeats the down spread of 100; the next widens it to 200, so the
        // expected scale is 200 / 100 = 2, read back with mapRadius(1).
        pinch(MotionEvent.ACTION_MOVE, at, 100);
        pinch(MotionEvent.ACTION_MOVE, at, 200);
        assertEquals(2f, glasses.getState().getTouchMatrix().mapRadius(1), 1e-4f);
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at, 200);
        // A new second finger goes down at spread 50; measured from its own start, 50 → 100
        // doubles again, giving 2 × 2 = 4, whereas measuring from the earlier 200 would give 2 ×
        // 100 / 200 = 1.
        pinch(second, at, 50);
        pinch(MotionEvent.ACTION_MOVE, at, 50);
        pinch(MotionEvent.ACTION_MOVE, at, 100);
        assertEquals(4f, glasses.getState().getTouchMatrix().mapRadius(1), 1e-4f);
    }

    @Test
    public void handlesMirrorAndDelete() {
        // (0, 40) is the bitmap's bottom-left corner; a tap there is expected to mirror the
        // sticker.
        tap(onScreen(0, 40));
        assertTrue(glasses.getState().isFlipped());
        // (0, 0), the top-left corner, is expected to delete it, as reported through the delete
        // listener.
        tap(onScreen(0, 0));
        assertSame(glasses, deleted);
    }

    @Test
    public void tapOutsideDeselectsAndTapOnStickerSelectsAgain() {
        // (2, 2) in view pixels, near the view's top-left, is expected to miss the sticker and
        // deselect it.
        tap(new float[]{2, 2});
        assertFalse(glasses.getState().isEditable());
        assertEquals(Boolean.FALSE, selected[0]);
        tap(onScreen(50, 20));
        assertTrue(glasses.getState().isEditable());
        assertEquals(Boolean.TRUE, selected[0]);
    }
}
