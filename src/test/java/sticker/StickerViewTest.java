/*
 * Robolectric tests for StickerView on a 400×400 layout: the 20-sticker limit, where and how big a
 * new sticker appears, which sticker a press picks, and the delete, mirror and zoom icons at the
 * corners of the selected sticker. Presses and drags are sent as single MotionEvents straight to
 * onTouchEvent.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private StickerView view;

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        // The expected centre (200, 200) in the tests is half of these sides.
        view.layout(0, 0, 400, 400);
    }

    private Sticker add() {
        // Every sticker comes from the same 100×100 bitmap; addBitmapSticker gives null once the
        // view is full.
        return view.addBitmapSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    }

    /**
     * Down time and event time are both now, and there is no meta state. The returned onTouchEvent
     * value tells the tests whether a press hit a sticker. Each event is recycled after use.
     */
    private boolean touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        boolean handled = view.onTouchEvent(e);
        e.recycle();
        return handled;
    }

    /**
     * Down and up at the same point with no move in between.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void addsAtMostTwentyStickers() {
        for (int i = 0; i < 20; i++) {
            assertNotNull(add());
        }
        // The 21st add is refused: it gives null, the count stays 20 and the limit toast is shown.
        assertNull(add());
        assertEquals(20, view.getStickers().size());
        assertEquals("Sorry!You can add stickers max count is 20", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newStickerIsCentredScaledAndSelected() {
        Sticker sticker = add();
        // 100 px at half a dp per pixel (density 1): 50 px around the centre (200, 200).
        float[] c = sticker.getState().getMatrix().getCorners();
        // The first and third corner x values: 200 − 25 = 175 and 200 + 25 = 225.
        assertEquals(175, c[0], 0.01);
        assertEquals(225, c[4], 0.01);
        assertTrue(sticker.getState().isSelected());
    }

    @Test
    public void pressPicksTopmostStickerAndOutsideDeselects() {
        Sticker first = add();
        Sticker second = add();
        // Both stickers sit at the same spot, and the press takes the later one, which lies on
        // top. Dragging 60 px moves only that sticker, so its centre goes from 200 to 260.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 200, 200));
        touch(MotionEvent.ACTION_MOVE, 260, 200);
        touch(MotionEvent.ACTION_UP, 260, 200);
        assertEquals(260, second.getState().getMatrix().getCenter()[0], 0.01);
        assertEquals(200, first.getState().getMatrix().getCenter()[0], 0.01);

        // The second sticker now spans x 235 to 285, so (200, 200) hits only the first sticker.
        // Selecting it moves it to the end of the list, which is the top.
        tap(200, 200);
        assertTrue(first.getState().isSelected());
        assertFalse(second.getState().isSelected());
        assertSame(first, view.getStickers().get(1));

        // A press hitting no sticker returns false and clears the selection.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertFalse(first.getState().isSelected());
    }

    @Test
    public void iconsDeleteMirrorAndZoom() {
        Sticker sticker = add();
        // Mirror icon at the right-top corner flips the bitmap left to right.
        tap(225, 175);
        float[] v = new float[9];
        sticker.getState().getMatrix().getMatrix().getValues(v);
        // v[0] is the x scale; a negative value means a horizontal flip.
        assertTrue(v[0] < 0);
        // Icons follow the bitmap's corners: after the flip the zoom icon (bitmap right-bottom) is
        // at (175, 225). Dragging it twice as far from the centre doubles the size.
        touch(MotionEvent.ACTION_DOWN, 175, 225);
        // Distance from the centre grows from √(25² + 25²) ≈ 35.4 to √(50² + 50²) ≈ 70.7, twice as
        // far. The side grows from 50 to 100, which the edge length below checks within 0.5.
        touch(MotionEvent.ACTION_MOVE, 150, 250);
        touch(MotionEvent.ACTION_UP, 150, 250);
        float[] c = sticker.getState().getMatrix().getCorners();
        assertEquals(100, Math.hypot(c[2] - c[0], c[3] - c[1]), 0.5);
        // Delete icon (bitmap left-top corner) removes it.
        tap(c[0], c[1]);
        assertTrue(view.getStickers().isEmpty());
    }

    @Test
    public void iconsAreInactiveOnUnselectedSticker() {
        Sticker sticker = add();
        // A tap on empty space deselects the sticker.
        tap(10, 10);
        // The delete corner is no hit when not selected: the press misses the sticker.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 172, 172));
        assertEquals(1, view.getStickers().size());
        assertFalse(sticker.getState().isSelected());
    }
}
