/*
 * Drives each makeup tool of the editor through its panel and checks the effect object the preview
 * ends up holding. Every test opens the activity through MakeupDriver with its own temporary
 * folder. It takes a tool's panel from its button, then taps list rows, drags bars and clicks
 * buttons in that panel. The resulting filter or sticker is then fetched from the activity, and
 * its private fields are read by name. Removal cases check two things: that the effect is gone,
 * and that the tool button's indicator is off.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.drag;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.effect;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.field;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.indicatorOn;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.rendered;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.ringed;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.stickers;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.tool;
import static photoeditor.effect.backgroundchanger.backgrounderaser.MakeupDriver.value;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePictures;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.BrowRemovalFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ColorOverlayFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ContourFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.FoundationFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.LipFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ShadowFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.PointSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.RectSticker;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import lib.photo.editor.base.makeup.res.ColorItem;
import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Makeup editor, part 2, from MakeupActivity with a face the detector stand-in finds: each tool's
 * panel, list and bar reach the preview's effect (or the sticker over the photo).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupJobsTest {
    /**
     * Passed to MakeupDriver.open in every test, so each run starts from its own empty folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lipstickColourIntensityStyleAndNone() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View lip = tool(activity, R.id.btn_lip);
        // Row 5 of the lip list picks a colour. The filter's lipColor must then equal that ARGB
        // value converted by ColorItem.toGlColor.
        tap(lip, R.id.list_lip, 5);
        rendered(activity);
        LipFilter filter = effect(activity, LipFilter.class);
        assertArrayEquals(ColorItem.toGlColor(0xffE21B79), (float[]) field(filter, "lipColor"), 1e-6f);
        // 0.7 is the strength a fresh pick starts at, before the bar has been touched.
        assertEquals(0.7f, value(filter, "ratio"), 1e-6f);
        assertTrue(indicatorOn(activity, R.id.btn_lip));

        // Bar position 40 reads back as ratio 0.4, so the lip strength is the bar value over 100.
        drag(lip, R.id.seekbar_adjust_lip_progress, 40);
        assertEquals(0.4f, value(filter, "ratio"), 1e-6f);
        // Gloss (3) is shown at first; the button cycles Satin, Matte, Gloss.
        String[] names = {"Satin", "Matte", "Gloss", "Satin"};
        float[] styles = {1f, 2f, 3f, 1f};
        // Four clicks starting from Gloss run through all three styles and back to Satin. This
        // checks that the cycle wraps from 3 to 1 instead of running on to a fourth value.
        for (int i = 0; i < styles.length; i++) {
            lip.findViewById(R.id.btn_change_lipstyle).performClick();
            assertEquals(styles[i], value(filter, "lipStyle"), 0f);
            assertEquals(names[i], ((TextView) lip.findViewById(R.id.txt_lipstyle)).getText().toString());
        }

        // Row 0 takes the effect out of the preview and hides the bar.
        tap(lip, R.id.list_lip, 0);
        rendered(activity);
        // Row 0 removes the filter from the preview outright, rather than leaving it in place at
        // zero strength.
        assertNull(effect(activity, LipFilter.class));
        assertFalse(indicatorOn(activity, R.id.btn_lip));
        // INVISIBLE rather than GONE is expected, so the bar keeps its space in the panel's
        // layout.
        assertEquals(View.INVISIBLE, lip.findViewById(R.id.seekbar_adjust_lip_progress).getVisibility());
    }

    @Test
    public void blushStyleColourAndStrength() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View blush = tool(activity, R.id.btn_blush);
        tap(blush, R.id.list_blush, 2);
        rendered(activity);
        ColorOverlayFilter filter = effect(activity, ColorOverlayFilter.class);
        // Untapped, the ringed swatch is the colour applied.
        assertArrayEquals(ringed(blush, R.id.list_blush_color), (float[]) field(filter, "overlayColor"), 1e-6f);
        // Swatch 3 changes the colour in the same filter object that the style pick created, with
        // no new style pick.
        tap(blush, R.id.list_blush_color, 3);
        assertArrayEquals(ColorItem.toGlColor(0xffe0607e), (float[]) field(filter, "overlayColor"), 1e-6f);
        // The mix starts at 0.44, and bar 100 gives 1.1. So this value is not simply the bar over
        // 100, and it goes above 1.
        assertEquals(0.44f, value(filter, "mixturePercent"), 1e-6f);
        drag(blush, R.id.seekbar_adjust_blush_progress, 100);
        assertEquals(1.1f, value(filter, "mixturePercent"), 1e-6f);

        // Row 0 is "none": the panel hides its bar and colours.
        tap(blush, R.id.list_blush, 0);
        // No render is needed here, because only the panel's own views are checked after the none
        // row.
        assertEquals(View.INVISIBLE, blush.findViewById(R.id.seekbar_adjust_blush_progress).getVisibility());
        assertEquals(View.INVISIBLE, blush.findViewById(R.id.list_blush_color).getVisibility());
    }

    /**
     * The first brow pick builds the no-brow image off-screen, then the brow effect; the position
     * button moves the brow band by 0.027 of the nose axis (126 to 129) up or down.
     */
    @Test
    public void browStyleColourStrengthBlurAndPositionOffsets() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View brow = tool(activity, R.id.btn_brow);
        tap(brow, R.id.list_brow, 1);
        // The brow filter only shows up once the no-brow image is ready, so the test polls for it
        // before rendering.
        await(() -> effect(activity, BrowRemovalFilter.class) != null);
        rendered(activity);
        BrowRemovalFilter filter = effect(activity, BrowRemovalFilter.class);
        // The first brow pick must also leave a mixFilter set on the activity itself.
        assertNotNull(field(activity, "mixFilter"));
        assertArrayEquals(ringed(brow, R.id.list_brow_color), (float[]) field(filter, "color"), 1e-6f);
        tap(brow, R.id.list_brow_color, 1);
        assertArrayEquals(ColorItem.toGlColor(0xff4a3222), (float[]) field(filter, "color"), 1e-6f);
        drag(brow, R.id.seekbar_adjust_brow_progress, 50);
        drag(brow, R.id.seekbar_adjust_brow_blur, 30);
        // The two bars drive separate coefficients: 50 on the strength bar gives 0.5, and 30 on
        // the blur bar gives 0.3.
        assertEquals(0.5f, value(filter, "mixCoef"), 1e-6f);
        assertEquals(0.3f, value(filter, "mixCoefBlur"), 1e-6f);

        FacePoints points = FacePoints.getInstance();
        // This is copied before either click, so both later checks measure from the starting spot.
        // The second click lands at middle minus the offset, not at the first result minus it, so
        // the shifts do not stack.
        float[] middle = points.getPoint(136).clone();
        // The axis runs from point 129 to point 126. Each shift moves point 136 by 0.027 of that
        // vector: with axis (10, -100), High moves it by (0.27, -2.7).
        float[] axis = {points.getPoint(126)[0] - points.getPoint(129)[0], points.getPoint(126)[1] - points.getPoint(129)[1]};
        TextView location = brow.findViewById(R.id.txt_brow_location);
        brow.findViewById(R.id.btn_change_brow_location).performClick();
        // From the starting mode, the first click gives mode 3 with the label High; the next gives
        // mode 1 with Low.
        assertEquals(3, field(filter, "mode"));
        assertEquals("High", location.getText().toString());
        assertArrayEquals(new float[]{middle[0] + 0.027f * axis[0], middle[1] + 0.027f * axis[1]}, points.getPoint(136), 1e-5f);
        brow.findViewById(R.id.btn_change_brow_location).performClick();
        assertEquals(1, field(filter, "mode"));
        assertEquals("Low", location.getText().toString());
        assertArrayEquals(new float[]{middle[0] - 0.027f * axis[0], middle[1] - 0.027f * axis[1]}, points.getPoint(136), 1e-5f);
    }

    @Test
    public void contourStyleAndStrength() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View contour = tool(activity, R.id.btn_contour);
        tap(contour, R.id.list_contour, 2);
        rendered(activity);
        ContourFilter filter = effect(activity, ContourFilter.class);
        // The style art covers the box of the face outline (the picture's face oval) and follows
        // a tuned outline point.
        RectF face = FacePictures.FACE;
        // FACE is divided by 400 across and 500 down so it can be compared with faceBox in
        // fractions, with 0.02 of slack.
        assertArrayEquals(new float[]{face.left / 400, face.top / 500, face.width() / 400, face.height() / 500},
                (float[]) field(filter, "faceBox"), 0.02f);
        MakeupActivityTest.tuneMovingPoint(activity, 27);
        // The left edge is read again after point 27 moves, so faceBox follows the face points
        // rather than staying fixed at the pick.
        assertEquals(FacePoints.getInstance().getPoint(27)[0], ((float[]) field(filter, "faceBox"))[0], 1e-6f);
        // Intensity starts at 0.21. Bar 100 then sets both intensity and mixCoef to 0.7.
        assertEquals(0.21f, value(filter, "intensity"), 1e-6f);
        drag(contour, R.id.seekbar_adjust_contour_progress, 100);
        assertEquals(0.7f, value(filter, "intensity"), 1e-6f);
        assertEquals(0.7f, value(filter, "mixCoef"), 1e-6f);
    }

    @Test
    public void foundationShadeAndStrength() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View foundation = tool(activity, R.id.btn_foundation);
        tap(foundation, R.id.list_foundation, 3);
        rendered(activity);
        FoundationFilter filter = effect(activity, FoundationFilter.class);
        assertArrayEquals(ColorItem.toGlColor(0xffe3b996), (float[]) field(filter, "foundationColor"), 1e-6f);
        drag(foundation, R.id.seekbar_adjust_foundation_progress, 100);
        // Even at bar 100 the foundation ratio is only 0.19.
        assertEquals(0.19f, value(filter, "ratio"), 1e-6f);
    }

    /** Created once the bar passes 5, removed when it is released at 5 or less. */
    @Test
    public void noseShadowFollowsTheFiveThreshold() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View nose = tool(activity, R.id.btn_noseshadow);
        // No list pick is made for this tool; the bar alone adds or removes the shadow. A value of
        // 5 is not past the threshold, so nothing is added.
        drag(nose, R.id.seekbar_adjust_noseshadow_progress, 5);
        rendered(activity);
        assertNull(effect(activity, ShadowFilter.class));
        drag(nose, R.id.seekbar_adjust_noseshadow_progress, 80);
        rendered(activity);
        // Bar 80 creates the filter, and its ratio reads 0.1.
        assertEquals(0.1f, value(effect(activity, ShadowFilter.class), "ratio"), 1e-6f);
        assertTrue(indicatorOn(activity, R.id.btn_noseshadow));
        // Released at 3, which is at or below 5, the filter is taken out again and the indicator
        // goes off.
        drag(nose, R.id.seekbar_adjust_noseshadow_progress, 3);
        rendered(activity);
        assertNull(effect(activity, ShadowFilter.class));
        assertFalse(indicatorOn(activity, R.id.btn_noseshadow));
    }

    @Test
    public void hairstyleStickerColourAndBrightness() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View hair = tool(activity, R.id.btn_hairstyle);
        tap(hair, R.id.list_hairstyle, 1);
        // The chosen style lands in slot 0 of the sticker list. Its art loads later, hence the
        // wait on the state's bitmap.
        RectSticker sticker = (RectSticker) stickers(activity).get(0);
        await(() -> sticker.getState() != null && sticker.getState().getBitmap() != null);
        assertEquals(300, sticker.getState().getBitmap().getWidth());
        // The art's face opening lies over the brows and eyes (points 36 to 87), its hair over
        // the face's sides (points 9 and 27).
        for (int i = 36; i < 88; i++) {
            assertEquals(0, artAlpha(sticker, i));
        }
        assertEquals(255, artAlpha(sticker, 9));
        assertEquals(255, artAlpha(sticker, 27));
        tap(hair, R.id.list_hairstyle_color, 2);
        // The hair colour is read from the filter of auxGpuImage rather than from the preview's
        // effects.
        Object hairFilter = field(field(activity, "auxGpuImage"), "filter");
        assertArrayEquals(ColorItem.toGlColor(0xffc9a063), (float[]) field(hairFilter, "hairColor"), 1e-6f);
        drag(hair, R.id.seekbar_adjust_hairstyle_progress, 100);
        // Bar 100 gives a mixCoef of 0.5.
        assertEquals(0.5f, value(hairFilter, "mixCoef"), 1e-6f);
        tap(hair, R.id.list_hairstyle, 0);
        // Row 0 empties slot 0 but leaves the slot in the list, so get(0) returns null instead of
        // failing.
        assertNull(stickers(activity).get(0));
    }

    /** The alpha of the sticker's art under face point i, 0 off the art. */
    private static int artAlpha(RectSticker sticker, int i) {
        Matrix toArt = new Matrix();
        // The inverse of the base matrix maps a point into the art's own pixel grid; the bounds
        // check against the bitmap's size below relies on that.
        sticker.getState().getBaseMatrix().invert(toArt);
        // scalePoint first moves the face point into the space that the base matrix maps onto.
        float[] p = sticker.scalePoint(FacePoints.getInstance().getPoint(i));
        toArt.mapPoints(p);
        Bitmap art = sticker.getState().getBitmap();
        // A point off the art, for example one mapped to (-3, 10), fails the test p[0] >= 0 and
        // gives 0. That is the same as a transparent pixel, so it counts as part of the opening.
        boolean on = p[0] >= 0 && p[1] >= 0 && p[0] < art.getWidth() && p[1] < art.getHeight();
        return on ? Color.alpha(art.getPixel((int) p[0], (int) p[1])) : 0;
    }

    @Test
    public void hatStickerAndOpacity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View hat = tool(activity, R.id.btn_hat);
        tap(hat, R.id.list_hat, 2);
        PointSticker sticker = (PointSticker) stickers(activity).get(0);
        // The hat's bitmap is checked right after the tap, with no wait as in the hair test.
        assertEquals(300, sticker.getState().getBitmap().getWidth());
        drag(hat, R.id.seekbar_adjust_hat_progress, 50);
        // Bar 50 gives an alpha of 127, which matches 255 * 50 / 100 = 127.5 with the fraction
        // dropped.
        assertEquals(127, sticker.getState().getAlpha());
    }

    @Test
    public void colourFilterLutAndIntensity() throws Exception {
        MakeupActivity activity = MakeupDriver.open(folder);
        View filters = tool(activity, R.id.btn_filter);
        // Page 1 of the filter pager picks a colour lookup.
        tap(filters, R.id.pager_filter, 1);
        rendered(activity);
        GPUImageLookupFilter lut = effect(activity, GPUImageLookupFilter.class);
        // The lookup starts at 0.9, and bar 30 brings it to 0.3.
        assertEquals(0.9f, value(lut, "intensity"), 1e-6f);
        drag(filters, R.id.seekbar_adjust_filter_progress, 30);
        assertEquals(0.3f, value(lut, "intensity"), 1e-6f);
        // The bar changes the existing lookup filter in place rather than swapping in a new one.
        assertSame(lut, effect(activity, GPUImageLookupFilter.class));
    }
}
