/*
 * Tests the glitch panel's choice of effects and its two strength bars. A GlitchFuncView on a grey
 * photo is hosted with a listener that keeps in glitch the GPU filter of the latest glitch item
 * from a progress or selection call, and null when a selection reports no item. The test taps rows
 * of the glitch list and checks which bar shows, the bar's start value, the strength a drag gives
 * and the filter the canvas would get.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.braralia.filter.FilterItem;
import app.braralia.filter.ScaledItem;
import jp.co.cyberagent.android.gpuimage.filter.StrengthShaderFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlitchFuncViewTest {

    private Activity activity;
    private GlitchFuncView view;
    /** What the square canvas would render: the glitch filter. */
    private GPUImageFilter glitch;

    @Before
    public void setUp() {
        activity = Panels.activity();
        view = new GlitchFuncView(activity, Panels.photo(Color.GRAY));
        view.setOnGlitchListener(new GlitchFuncView.GlitchListener() {
            @Override
            public void onGlitchProgress(FilterItem res, int progress) {
                // Rebuilt on every progress call, so glitch follows the strength the drag has just
                // set.
                glitch = res.createGpuFilter(activity);
            }

            @Override
            public void onLeakProgress(ScaledItem res, int progress) {
            }

            @Override
            public void onContrast(MotionEvent event) {
            }

            @Override
            public void onGlitchStopped(FilterItem res, int progress) {
            }

            @Override
            public void onLeakStopped(ScaledItem res, int progress) {
            }

            @Override
            public void onGlitchSelected(FilterItem res) {
                // A null item clears the filter; the test expects this after tapping row 0.
                glitch = res == null ? null : res.createGpuFilter(activity);
            }

            @Override
            public void onLeakSelected(ScaledItem res) {
            }
        });
        Panels.host(activity, view);
    }

    @Test
    public void glitchEffectsApplyWithTheirStrength() throws Exception {
        // Emboss first: a plain item on the 0..100 bar (its strength: the glitch job test).
        Panels.click(view, R.id.list_glitch, 6);
        assertEquals(View.VISIBLE, view.findViewById(R.id.single_seekbar_adjust_glitch_progress).getVisibility());

        // RGB: a reversed item on the centred bar (-1..1), its shader read from the assets.
        Panels.click(view, R.id.list_glitch, 1);
        assertEquals(View.VISIBLE, view.findViewById(R.id.double_seekbar_adjust_glitch_progress).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.single_seekbar_adjust_glitch_progress).getVisibility());
        // For this item the centred bar opens at 60.
        assertEquals(60, Panels.progress(view, R.id.double_seekbar_adjust_glitch_progress));
        Panels.drag(view, R.id.double_seekbar_adjust_glitch_progress, 25);
        // Read back from the selected item right after the drag, within 1e-6.
        assertEquals(-0.5f, view.getCurSelectedGlitchRes().getStrength(), 1e-6);
        assertTrue(glitch instanceof StrengthShaderFilter);

        // Row 0 deselects the glitch: the listener reports null and the centred bar hides.
        Panels.click(view, R.id.list_glitch, 0);
        assertNull(glitch);
        assertEquals(View.INVISIBLE, view.findViewById(R.id.double_seekbar_adjust_glitch_progress).getVisibility());
    }
}
