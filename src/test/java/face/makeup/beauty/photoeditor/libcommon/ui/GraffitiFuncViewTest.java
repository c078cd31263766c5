package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;
import photo.editor.lib.base.square.graffiti.GraffitiView;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;
import photoeditor.effect.presets.ColorSwatchProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiFuncViewTest {
    private GraffitiView graffiti;
    private GraffitiFuncView panel;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        graffiti = new GraffitiView(activity);
        root.addView(graffiti, 100, 100);
        panel = new GraffitiFuncView(activity);
        panel.setGraffitiView(graffiti);
        root.addView(panel);
        panel.show2();
        ShadowLooper.idleMainLooper();
    }

    private void stroke(float y) {
        long t = SystemClock.uptimeMillis();
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, y, 0));
    }

    private int pixel(int x, int y) {
        Bitmap bitmap = graffiti.getGraffitiBitmap(100, 100);
        return bitmap == null ? 0 : bitmap.getPixel(x, y);
    }

    @Test
    public void drawsInPickedColourAndWidthWithUndoRedoButtons() {
        View undo = panel.findViewById(R.id.btn_undo);
        View redo = panel.findViewById(R.id.btn_redo);
        assertFalse(undo.isEnabled());

        RecyclerView colors = panel.findViewById(R.id.graffiti_color_list);
        colors.getChildAt(3).performClick();
        ((PACountSingleDirectSeekBar) panel.findViewById(R.id.seekbar_change_paint_width)).setProgress(50);
        stroke(50);
        int colour = ColorSwatchProvider.getInstance().getColors().get(3).getIndex();
        // 50 maps to 30 dp: the stroke reaches 12 px from its middle line.
        assertEquals(colour, pixel(50, 62));
        assertTrue(undo.isEnabled());

        undo.performClick();
        assertNull(graffiti.getGraffitiBitmap(100, 100));
        assertTrue(redo.isEnabled());
        assertFalse(undo.isEnabled());
        redo.performClick();
        assertEquals(colour, pixel(50, 50));
    }

    @Test
    public void eraserAndBrushButtonsSwitchTheTool() {
        View eraser = panel.findViewById(R.id.btn_eraser);
        View brush = panel.findViewById(R.id.btn_brush);
        eraser.performClick();
        assertTrue(graffiti.isEraser());
        assertTrue(eraser.isSelected() && !brush.isSelected());
        brush.performClick();
        assertFalse(graffiti.isEraser());
        assertTrue(brush.isSelected());
    }
}
