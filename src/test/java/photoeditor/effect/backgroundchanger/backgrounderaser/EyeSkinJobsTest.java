/*
 * Drives the makeup editor's eye and skin tools. Each test opens MakeupActivity on a face through
 * MakeupDriver, opens a tool panel, taps style or colour rows and drags bars. It then waits for a
 * render and reads the resulting effect's fields by name. Most bars map linearly onto their
 * effect's value; the contact lens, eyeglass and threshold tests check other mappings, and the
 * acne test checks a toggle that swaps the renderer's base bitmap.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.drag;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.effect;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.field;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.indicatorOn;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.rendered;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.stickers;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.tool;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.value;

import android.graphics.Matrix;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.AlphaOverlayFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ColorOverlayFilter3;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ContrastFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.EyelashEffectHolder;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MaskBlendFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MaskDesaturateFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MultiplyMaskFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.SkinColorFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.SmoothFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.FaceAnchoredSticker;
import face.makeup.beauty.photoeditor.libsquare.core.FilterController;
import lib.photo.editor.base.makeup.res.ColorItem;
import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Makeup editor, part 3 (eyes and skin), from MakeupActivity with a face the detector stand-in
 * finds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyeSkinJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Eyeshadow row 3 starts at strength 0.6, 25 on the bar becomes 0.25, and the tool's indicator
     * turns on.
     */
    @Test
    public void eyeshadowStyleAndIntensity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View shadow = tool(activity, R.id.btn_eyeshadow);
        tap(shadow, R.id.list_eyeshadow, 3);
        // Called after the taps and before looking up the effect, so the lookup sees the chain
        // those taps produced.
        rendered(activity);
        MultiplyMaskFilter filter = effect(activity, MultiplyMaskFilter.class);
        assertEquals(0.6f, value(filter, "strength"), 1e-6f);
        drag(shadow, R.id.seekbar_adjust_eyeshadow_progress, 25);
        assertEquals(0.25f, value(filter, "strength"), 1e-6f);
        assertTrue(indicatorOn(activity, R.id.btn_eyeshadow));
    }

    /**
     * Colour row 2 is chosen before any style, and the effect still carries that colour once style
     * row 1 creates it; 90 on the bar gives mixCoef 0.9.
     */
    @Test
    public void eyelashStyleColourAndIntensity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View lash = tool(activity, R.id.btn_eyelash);
        tap(lash, R.id.list_eyelash_color, 2);
        tap(lash, R.id.list_eyelash, 1);
        rendered(activity);
        EyelashEffectHolder effect = effect(activity, EyelashEffectHolder.class);
        // toGlColor turns the packed ARGB colour into the float array the effect stores, so the
        // comparison is made component by component.
        assertArrayEquals(ColorItem.toGlColor(0xff5a3a22), (float[]) field(effect, "color"), 1e-6f);
        drag(lash, R.id.seekbar_adjust_eyelash_progress, 90);
        assertEquals(0.9f, value(effect, "mixCoef"), 1e-6f);
    }

    /**
     * Style row 2 and then colour row 3: the colour lands in the overlay, and strength starts at
     * 0.6 without any drag.
     */
    @Test
    public void eyelinerStyleColourAndIntensity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View line = tool(activity, R.id.btn_eyeline);
        tap(line, R.id.list_eyeline, 2);
        tap(line, R.id.list_eyeline_color, 3);
        rendered(activity);
        ColorOverlayFilter3 filter = effect(activity, ColorOverlayFilter3.class);
        assertArrayEquals(ColorItem.toGlColor(0xff0f5d3a), (float[]) field(filter, "color"), 1e-6f);
        assertEquals(0.6f, value(filter, "strength"), 1e-6f);
    }

    /**
     * Eyelid row 2 uses an opaque black overlay colour, compared exactly, and 50 on the bar
     * becomes strength 0.5.
     */
    @Test
    public void eyelidStyleAndIntensity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View lid = tool(activity, R.id.btn_eyelid);
        tap(lid, R.id.list_eyelid, 2);
        rendered(activity);
        AlphaOverlayFilter filter = effect(activity, AlphaOverlayFilter.class);
        assertArrayEquals(new float[]{0, 0, 0, 1}, (float[]) field(filter, "color"), 0f);
        drag(lid, R.id.seekbar_adjust_eyelid_progress, 50);
        assertEquals(0.5f, value(filter, "strength"), 1e-6f);
    }

    /** Size maps the bar into 0.5..1.5 of the lens region (0.23 of the eye), strength into 0..1.3. */
    @Test
    public void contactLensSizeAndStrengthMapping() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View contact = tool(activity, R.id.btn_contact);
        tap(contact, R.id.list_contact, 1);
        rendered(activity);
        MaskBlendFilter filter = effect(activity, MaskBlendFilter.class);
        // 0.78 is the starting mixCoef for lens row 1, before any strength drag.
        assertEquals(0.78f, value(filter, "mixCoef"), 1e-6f);
        drag(contact, R.id.seekbar_adjust_contact_size, 0);
        // Size 0 gives 0.23 x 0.5 = 0.115, and size 100 below gives 0.23 x 1.5 = 0.345.
        assertEquals(0.23f * 0.5f, value(filter, "intensity"), 1e-6f);
        drag(contact, R.id.seekbar_adjust_contact_size, 100);
        assertEquals(0.23f * 1.5f, value(filter, "intensity"), 1e-6f);
        drag(contact, R.id.seekbar_adjust_contact_progress, 100);
        assertEquals(1.3f, value(filter, "mixCoef"), 1e-6f);
        // An eye corner tuned after a size was chosen still sizes the lens region.
        MakeupActivityTest.tuneMovingPoint(activity, 56);
        // pointsA must equal the tuned point 56 exactly, so the filter uses the current landmark
        // rather than one taken when the size was set.
        assertArrayEquals(FacePoints.getInstance().getPoint(56), (float[]) field(filter, "pointsA"), 0f);
    }

    /** The glasses sit on the nose bridge (point 126), 1.03 face widths wide. */
    @Test
    public void eyeglassesOnTheEyesAxisWithOpacity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View glasses = tool(activity, R.id.btn_eyeglass);
        tap(glasses, R.id.list_eyeglass, 1);
        FaceAnchoredSticker sticker = (FaceAnchoredSticker) stickers(activity).get(0);
        Matrix matrix = sticker.computeInitialMatrix();
        // Two points 200 px apart on the line y = 0.43 x 160 = 68.8 of the sticker image. After
        // mapping, the first must land on the scaled bridge point, and their distance must equal
        // 1.03 x baseSize / 2.
        float[] anchor = {200f, 0.43f * 160f, 400f, 0.43f * 160f};
        matrix.mapPoints(anchor);
        float[] bridge = sticker.scalePoint(FacePoints.getInstance().getPoint(126));
        assertArrayEquals(bridge, new float[]{anchor[0], anchor[1]}, 0.5f);
        assertEquals(1.03f * sticker.getBaseSize() / 2, (float) Math.hypot(anchor[2] - anchor[0], anchor[3] - anchor[1]), 0.5f);
        drag(glasses, R.id.seekbar_adjust_eyeglass_progress, 20);
        // 20 of 100 becomes alpha 51, since 255 x 0.2 = 51.
        assertEquals(51, sticker.getState().getAlpha());
    }

    /** The strength-only effects are created once the bar passes 5 and removed at release at 5 or less. */
    @Test
    public void lightEyeOilFreeSmoothAndWhiteTeethFollowTheFiveThreshold() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        // Each row lists the tool button, its bar, the effect class, the field to read and that
        // field's value when the bar is at 100.
        Object[][] cases = {
                {R.id.btn_lighteye, R.id.seekbar_adjust_lighteye_progress, ContrastFilter.class, "mixCoef", 0.25f},
                {R.id.btn_oilfree, R.id.seekbar_adjust_oilfree_progress, SkinColorFilter.class, "mixCoef", 0.34f},
                {R.id.btn_smooth, R.id.seekbar_adjust_smooth_progress, SmoothFilter.class, "intensity", 1f},
                {R.id.btn_whiteteeth, R.id.seekbar_adjust_whiteteeth_progress, MaskDesaturateFilter.class, "mixCoef", 0.95f},
        };
        for (Object[] c : cases) {
            View panel = tool(activity, (Integer) c[0]);
            Class<?> type = (Class<?>) c[2];
            // 5 is not past the threshold, so no effect exists yet.
            drag(panel, (Integer) c[1], 5);
            rendered(activity);
            assertNull(effect(activity, type));
            drag(panel, (Integer) c[1], 100);
            rendered(activity);
            // The expected value is the one each effect reaches with the bar at 100.
            assertEquals((Float) c[4], value(effect(activity, type), (String) c[3]), 1e-6f);
            assertTrue(indicatorOn(activity, (Integer) c[0]));
            if (type == SkinColorFilter.class) {
                // Oil-free tints toward the sampled cheek colour: the picture's face,
                // rgb(224, 172, 140).
                float[] cheek = (float[]) field(effect(activity, type), "avgSkinColor");
                assertArrayEquals(new float[]{224 / 255f, 172 / 255f, 140 / 255f}, new float[]{cheek[0], cheek[1], cheek[2]}, 0.02f);
            }
            // Dropping to 2, which is 5 or less, removes the effect again, so the next case starts
            // without it.
            drag(panel, (Integer) c[1], 2);
            rendered(activity);
            assertNull(effect(activity, type));
        }
    }

    /** On, the acne-cleaned photo becomes the renderer's base; off, the photo as loaded is back. */
    @Test
    public void acneOnReplacesTheBaseAndOffRestoresIt() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        // Both the renderer and the loaded bitmap are read by field name from the activity.
        FilterController renderer = (FilterController) field(activity, "gpuImage");
        Object source = field(activity, "sourceBitmap");
        View acne = tool(activity, R.id.btn_acne);
        TextView tip = acne.findViewById(R.id.remove_acne_toggle_txt);
        acne.findViewById(R.id.remove_acne_toggle).performClick();
        // The processed photo arrives later than the click, so the test waits for the source to
        // change before rendering.
        await(() -> renderer.getSource() != source);
        rendered(activity);
        assertNotSame(source, renderer.getSource());
        assertTrue(indicatorOn(activity, R.id.btn_acne));
        assertEquals("Auto Remove Acne On", tip.getText().toString());
        acne.findViewById(R.id.remove_acne_toggle).performClick();
        rendered(activity);
        // assertSame shows that the very bitmap object loaded at start is put back, not an equal
        // copy.
        assertSame(source, renderer.getSource());
        assertEquals("Auto Remove Acne Off", tip.getText().toString());
    }
}
