/*
 * Checks that the graffiti panel's eraser and brush buttons switch the drawing view's tool and
 * mark which button is selected. setUp puts a 100×100 GraffitiView and the panel in one
 * FrameLayout, links them with setGraffitiView, calls show2 and idles the main looper before any
 * click.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import photo.editor.lib.base.square.graffiti.GraffitiView;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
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
        // The tool state the test reads back lives on this view, so the panel must be linked to
        // it.
        panel.setGraffitiView(graffiti);
        root.addView(panel);
        panel.show2();
        // Runs whatever hosting and show2 posted to the main thread before the buttons are
        // clicked.
        ShadowLooper.idleMainLooper();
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
