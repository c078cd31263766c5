/*
 * Tests GraffitiView's strokes, undo/redo and eraser on a 100 x 100 view with a 10 px brush. setUp
 * records the undo and redo availability reported by the listener into two fields. stroke feeds a
 * down, a middle move and an up event through onTouchEvent. Results are read from
 * getGraffitiBitmap at 200 x 200, where each view coordinate is doubled, or from its null result
 * when nothing is drawn.
 */
package photo.editor.lib.base.square.graffiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiViewTest {
    private GraffitiView view;
    /**
     * The last values reported by the listener; tests assert on these instead of asking the view.
     */
    private boolean undoEnabled, redoEnabled;

    @Before
    public void setUp() {
        view = new GraffitiView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        // Turned on so strokes are accepted; takesNoTouchesWhilePanelClosed turns it off to check
        // refusal.
        view.setInterceptTouchEvent(true);
        view.setPaintWidth(10);
        view.setOnDoEnableStatusChangedListener(new GraffitiView.OnDoEnableStatusChangedListener() {
            @Override
            public void onRedoEnableChanged(boolean redoEnable) {
                redoEnabled = redoEnable;
            }

            @Override
            public void onUndoEnableChanged(boolean undoEnable) {
                undoEnabled = undoEnable;
            }
        });
    }

    /**
     * All three events share one timestamp. The result is whether ACTION_DOWN was taken, which is
     * false while the view refuses touches.
     */
    private boolean stroke(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0);
        boolean taken = view.onTouchEvent(down);
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
        return taken;
    }

    private int pixel(int x, int y) {
        Bitmap bitmap = view.getGraffitiBitmap(200, 200);
        // A null bitmap counts as transparent 0, so the pixel checks need no null handling.
        return bitmap == null ? 0 : bitmap.getPixel(x, y);
    }

    @Test
    public void undoAndRedoGoInStrokeOrder() {
        view.setDrawColor(Color.RED);
        stroke(10, 20, 90, 20);
        view.setDrawColor(Color.BLUE);
        stroke(10, 60, 90, 60);
        assertTrue(undoEnabled);
        assertFalse(redoEnabled);

        view.undo();
        // The output is twice the view's size, so (50, 20) in the view is (100, 40).
        assertEquals(Color.RED, pixel(100, 40));
        // (100, 120) is view point (50, 60), on the blue stroke that was just undone.
        assertEquals(0, pixel(100, 120));
        view.undo();
        assertNull(view.getGraffitiBitmap(200, 200));
        assertFalse(undoEnabled);
        assertTrue(redoEnabled);

        view.redo();
        assertEquals(Color.RED, pixel(100, 40));
        assertEquals(0, pixel(100, 120));
        // A new stroke drops what was left to redo.
        stroke(10, 80, 90, 80);
        assertFalse(redoEnabled);
        view.redo();
        // redo after the new stroke brings nothing back, so the blue line stays absent.
        assertEquals(0, pixel(100, 120));
    }

    @Test
    public void eraserClearsOnlyWhereItPasses() {
        view.setDrawColor(Color.RED);
        stroke(10, 50, 90, 50);
        view.setEraser(true);
        stroke(50, 10, 50, 90);
        // (100, 100) is view point (50, 50), where the eraser crossed the red line; (40, 100) is
        // view point (20, 50), on the red line away from the eraser.
        assertEquals(0, pixel(100, 100));
        assertEquals(Color.RED, pixel(40, 100));
        // Undo removes the eraser stroke, which brings back the red at the crossing.
        view.undo();
        assertEquals(Color.RED, pixel(100, 100));
    }

    @Test
    public void takesNoTouchesWhilePanelClosed() {
        view.setInterceptTouchEvent(false);
        assertFalse(stroke(10, 50, 90, 50));
        assertNull(view.getGraffitiBitmap(100, 100));
    }
}
