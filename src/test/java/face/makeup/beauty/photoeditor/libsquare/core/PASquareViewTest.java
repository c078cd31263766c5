/*
 * Robolectric tests of PASquareView's sizing rules, run through a SquareActivity opened on a
 * 400×200 picture with SquareActivityTest's helpers. One test sets ratios with setScale and reads
 * the child SquareImageView's layout bounds; the other reads the size of createExportBitmap at
 * several ratios and on a device reported as low on RAM. Each setScale is followed by settle
 * before anything is read.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import photoeditor.effect.backgroundchanger.backgrounderaser.SquareActivity;

/** The canvas' rules: the fit rectangle of a ratio and the export size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PASquareViewTest {

    /**
     * The image's layout position within its parent, as left, top, right, bottom.
     */
    private static Rect bounds(SquareImageView image) {
        return new Rect(image.getLeft(), image.getTop(), image.getRight(), image.getBottom());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-mdpi")
    public void ratioIsFittedAndCentredInTheCanvas() throws Exception {
        SquareActivity activity = SquareActivityTest.open(SquareActivityTest.writePhoto(400, 200));
        PASquareView canvas = SquareActivityTest.canvas(activity);
        SquareImageView image = SquareActivityTest.image(activity);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        assertEquals(400, w);

        // Wider than the canvas: full width, height w / 3, centred vertically.
        canvas.setScale(3f);
        SquareActivityTest.settle();
        assertEquals(new Rect(0, Math.round((h - 133) / 2f), 400, Math.round((h - 133) / 2f) + 133), bounds(image));

        // Taller than the canvas: full height, width h * 9 / 16, centred horizontally.
        canvas.setScale(9f / 16f);
        SquareActivityTest.settle();
        // For a canvas height of 600, say, width = round(337.5) = 338 and left = round(62 / 2) =
        // 31.
        int width = Math.round(h * 9f / 16f);
        int left = Math.round((400 - width) / 2f);
        assertEquals(new Rect(left, 0, left + width, h), bounds(image));
    }

    @Test
    public void exportKeepsTheRatioWithTheShorterSideAt1080Or720OnLowEndDevices() throws Exception {
        SquareActivity activity = SquareActivityTest.open(SquareActivityTest.writePhoto(400, 200));
        PASquareView canvas = SquareActivityTest.canvas(activity);
        // At ratio 1.5 the height is the shorter side, so 1080 tall gives 1080 × 1.5 = 1620 wide.
        canvas.setScale(1.5f);
        SquareActivityTest.settle();
        Bitmap wide = canvas.createExportBitmap();
        assertEquals(1620, wide.getWidth());
        assertEquals(1080, wide.getHeight());

        // At ratio 0.75 the width is the shorter side, so 1080 wide gives 1080 / 0.75 = 1440 tall.
        canvas.setScale(0.75f);
        SquareActivityTest.settle();
        Bitmap tall = canvas.createExportBitmap();
        assertEquals(1080, tall.getWidth());
        assertEquals(1440, tall.getHeight());

        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Once the shadow reports low RAM, a 1:1 export is expected at 720 × 720 instead of 1080.
        shadowOf(manager).setIsLowRamDevice(true);
        canvas.setScale(1f);
        SquareActivityTest.settle();
        Bitmap square = canvas.createExportBitmap();
        assertEquals(720, square.getWidth());
        assertEquals(720, square.getHeight());
    }
}
