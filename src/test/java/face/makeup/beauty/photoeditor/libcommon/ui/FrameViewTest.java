package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.braralia.filter.ResourceItem;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;
import photoeditor.effect.presets.FrameProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameViewTest {

    private FrameView panel;
    /** The square canvas's frame layer, wired as the square editor does. */
    private photo.editor.lib.base.square.FrameView canvasFrame;

    @Before
    public void setUp() {
        Activity activity = Panels.activity();
        FrameProvider.loadFrames();
        canvasFrame = new photo.editor.lib.base.square.FrameView(activity);
        panel = new FrameView(activity);
        panel.setOnFrameListener(new FrameView.OnFrameListener() {
            @Override
            public void onFrameProgress(ResourceItem frame, int progress) {
                canvasFrame.setFrame(frame, true);
            }

            @Override
            public void onContrastTouch(MotionEvent event) {
                canvasFrame.dispatchContrastTouch(event);
            }

            @Override
            public void onFrameSelected(ResourceItem frame) {
                canvasFrame.setFrame(frame, false);
            }
        });
        Panels.host(activity, panel);
    }

    @Test
    public void chosenFrameIsDrawnOverTheCanvasAndScales() {
        assertEquals(37, FrameProvider.getFrames().size());
        TextView name = Panels.row(panel, R.id.list_frame, 1).findViewById(R.id.name);
        assertEquals("F-1", name.getText().toString());
        Panels.click(panel, R.id.list_frame, 1);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.seekbar_adjust_frame_progress).getVisibility());
        assertEquals(100, Panels.progress(panel, R.id.seekbar_adjust_frame_progress));

        // On a 360 px canvas at scale 100 a piece pixel is one canvas pixel: 48 px corners.
        Bitmap frame = canvasFrame.getFrameBitmap(360, 360);
        int corner = frame.getPixel(40, 40);
        assertEquals(0xff, corner >>> 24);
        assertEquals(corner, frame.getPixel(359 - 40, 359 - 40));
        assertEquals(0, frame.getPixel(180, 180));

        // Scale 50 halves every piece: (40, 40) is now outside the 24 px corner.
        Panels.drag(panel, R.id.seekbar_adjust_frame_progress, 50);
        frame = canvasFrame.getFrameBitmap(360, 360);
        assertEquals(0, frame.getPixel(40, 40));
        assertEquals(corner, frame.getPixel(20, 20));
        // An export at twice the size draws the pieces twice as large.
        assertEquals(corner, canvasFrame.getFrameBitmap(720, 720).getPixel(40, 40));

        Panels.click(panel, R.id.list_frame, 0);
        assertNull(canvasFrame.getFrameBitmap(360, 360));
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.seekbar_adjust_frame_progress).getVisibility());
    }
}
