/*
 * Checks that each makeup layer's mask falls inside the part of the drawn face it belongs to. The
 * test draws the face picture, loads its detected points into FacePoints and builds a MakeupEngine
 * on a mutable copy. After prepare, each apply call leaves a mask in getResult, whose strong
 * pixels maskBounds measures and assertInside compares with a box made from fractions of FACE.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupEngineTest {

    /** Bounds of the mask's strong pixels (red >= 128) and their count. */
    private static float[] maskBounds(Bitmap mask) {
        // On a mask with no strong pixel the bounds stay at MAX_VALUE and -1 with a count of 0,
        // which the count check in assertInside catches first.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -1, maxY = -1, count = 0;
        for (int y = 0; y < mask.getHeight(); y++) {
            for (int x = 0; x < mask.getWidth(); x++) {
                if (Color.red(mask.getPixel(x, y)) >= 128) {
                    count++;
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
            }
        }
        return new float[]{minX, minY, maxX, maxY, count};
    }

    private static void assertInside(String layer, float[] b, RectF region) {
        // More than 20 strong pixels are required, and the bounds may lie up to 2 px outside the
        // region on each side.
        assertTrue(layer + " mask is empty", b[4] > 20);
        assertTrue(layer + " mask " + b[0] + "," + b[1] + "-" + b[2] + "," + b[3] + " leaves " + region,
                b[0] >= region.left - 2 && b[1] >= region.top - 2 && b[2] <= region.right + 2 && b[3] <= region.bottom + 2);
    }

    @Test
    public void masksLieInsideTheirFaceRegions() {
        Bitmap photo = FacePictures.face();
        FacePictures.loadFacePoints(photo);
        MakeupEngine engine = new MakeupEngine(photo.copy(Bitmap.Config.ARGB_8888, true));
        engine.prepare();
        RectF face = FacePictures.FACE;
        float w = face.width(), h = face.height();

        engine.applySkinLayer(-1, true);
        float[] skin = maskBounds(engine.getResult());
        assertInside("skin", skin, face);
        // The oval's area is π·w·h/4, about 60,319 px for 240×320, so more than about 30,159
        // strong pixels are needed.
        assertTrue("skin covers most of the face", skin[4] > 0.5f * Math.PI * w * h / 4);

        engine.applyEyeLayer(-1, true);
        // For the 240×320 face at (80, 90) the eye band is about x 128–272, y 211.6–243.6.
        assertInside("eye", maskBounds(engine.getResult()), new RectF(face.left + 0.2f * w, face.top + 0.38f * h, face.left + 0.8f * w, face.top + 0.48f * h));

        engine.applyLipLayer(-1, true);
        // About x 161.6–238.4, y 314–365.2; the teeth mask is held to the same box.
        RectF mouth = new RectF(face.left + 0.34f * w, face.top + 0.7f * h, face.left + 0.66f * w, face.top + 0.86f * h);
        assertInside("lip", maskBounds(engine.getResult()), mouth);
        engine.applyTeethLayer(-1, true);
        assertInside("teeth", maskBounds(engine.getResult()), mouth);

        engine.applyNoseLayer(-1, true);
        assertInside("nose", maskBounds(engine.getResult()), new RectF(face.left + 0.35f * w, face.top + 0.4f * h, face.left + 0.65f * w, face.top + 0.66f * h));

        engine.applyAcneLayer(-1, true);
        float[] acne = maskBounds(engine.getResult());
        assertInside("acne", acne, face);
        assertTrue("acne area leaves the nose out", acne[4] < skin[4]);

        // With makeup disabled the test expects getResult to give the brow mask, bounded by about
        // x 116–284, y 179.6–218.
        engine.setMakeupEnabled(false);
        assertInside("brow", maskBounds(engine.getResult()), new RectF(face.left + 0.15f * w, face.top + 0.28f * h, face.left + 0.85f * w, face.top + 0.4f * h));
    }
}
