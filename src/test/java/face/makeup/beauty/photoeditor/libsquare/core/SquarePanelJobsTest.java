/*
 * Drives the square editor's bottom-bar panels under Robolectric with native graphics. Each test
 * opens SquareActivity on a freshly written 400 by 200 photo and presses a bar button to get that
 * panel's view. It then taps list rows or drags seek bars and reads the outcome back from the
 * canvas, the image view, or fields reached by name through the shared helpers. Each test is an
 * ordered script: later assertions depend on the state that earlier clicks left behind, so steps
 * cannot be reordered freely.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;
import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.drag;
import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.progress;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.canvas;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.clickListItem;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.field;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.image;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.open;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.press;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.settle;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import face.makeup.beauty.photoeditor.libcommon.ui.BackgroundView;
import face.makeup.beauty.photoeditor.libcommon.ui.FilterView;
import face.makeup.beauty.photoeditor.libcommon.ui.FrameView;
import face.makeup.beauty.photoeditor.libcommon.ui.FreeStyleFuncBorderView;
import face.makeup.beauty.photoeditor.libcommon.ui.FuncBlurView;
import face.makeup.beauty.photoeditor.libcommon.ui.GlitchFuncView;
import face.makeup.beauty.photoeditor.libsquare.R;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipActivity;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter;
import photo.editor.core.common.lib.utils.DensityUtil;
import photoeditor.effect.backgroundchanger.backgrounderaser.SquareActivity;

/** Square editor part 2: each bottom-bar panel opened from SquareActivity and used. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquarePanelJobsTest {

    /**
     * Every panel-row tap in these tests goes through here, so a settle always follows the click
     * before the caller asserts. The frame and blur tests tap directly and call settle or await
     * themselves.
     */
    private static void click(View panel, int listId, int position) {
        clickListItem(panel.findViewById(listId), position);
        settle();
    }

    /**
     * Row 1 of the filter pager installs a lookup filter as the canvas's skinFilter at intensity
     * 0.9, shown as 90 on the bar. Dragging to 40 gives 0.4, so progress / 100 is the intensity.
     * Row 0 removes the filter and hides the bar.
     */
    @Test
    public void filterAppliesTheLutAndTheBarSetsItsIntensity() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        // Kept so the test can detect by identity that the image's source bitmap is replaced once
        // the filter has rendered.
        Bitmap source = image(activity).getSrc();
        FilterView filters = press(activity, R.id.btn_filter, FilterView.class);
        click(filters, R.id.pager_filter, 1);
        Object lut = field(canvas(activity), "skinFilter");
        assertTrue(lut instanceof GPUImageLookupFilter);
        assertEquals(0.9f, (Float) field(lut, "intensity"), 1e-6);
        assertEquals(View.VISIBLE, filters.findViewById(R.id.seekbar_adjust_filter_progress).getVisibility());
        assertEquals(90, progress(filters, R.id.seekbar_adjust_filter_progress));
        // The new source appears later than the click, so the test waits for it instead of
        // asserting at once.
        assertTrue(await(() -> image(activity).getSrc() != source));

        drag(filters, R.id.seekbar_adjust_filter_progress, 40);
        // The same lut object is read again, so the drag changes the installed filter in place
        // rather than installing a new one.
        assertEquals(0.4f, (Float) field(lut, "intensity"), 1e-6);

        click(filters, R.id.pager_filter, 0);
        assertNull(field(canvas(activity), "skinFilter"));
        assertEquals(View.GONE, filters.findViewById(R.id.seekbar_adjust_filter_progress).getVisibility());
        // Chosen again after "Original", the filter reaches the renderer.
        click(filters, R.id.pager_filter, 1);
        // The filter is read fresh from the canvas because choosing the row again may install a
        // different object; isInitialized shows it was set up for drawing.
        assertTrue(await(((GPUImageFilter) field(canvas(activity), "skinFilter"))::isInitialized));
    }

    /**
     * Glitch row 6 puts an emboss filter in the blushFilter slot, and the bar sets its intensity;
     * row 17 replaces that slot's content with a motion blur. The leak tab then fills the separate
     * lipFilter slot with a mix blend whose mix follows the same bar, and leak row 0 clears it.
     */
    @Test
    public void glitchAndLightLeakJoinTheChain() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        GlitchFuncView glitch = press(activity, R.id.btn_glitch, GlitchFuncView.class);
        click(glitch, R.id.list_glitch, 6);
        // blushFilter holds whichever glitch effect is current, so it is read right after each row
        // tap.
        Object emboss = field(canvas(activity), "blushFilter");
        assertTrue(emboss instanceof GPUImageEmbossFilter);
        // 80 on the bar becomes intensity 0.8, that is progress / 100.
        drag(glitch, R.id.single_seekbar_adjust_glitch_progress, 80);
        assertEquals(0.8f, (Float) field(emboss, "intensity"), 1e-6);
        // MotionBlur at 0.5 reaches its shader as 2.5 x 0.5.
        click(glitch, R.id.list_glitch, 17);
        // Kept so its strength can still be checked after the leak has rebuilt the chain.
        Object motion = field(canvas(activity), "blushFilter");

        // Switches the panel from the glitch list to the leak list; the single bar is shared, so
        // from here on it drives the leak.
        glitch.findViewById(R.id.btn_leak).performClick();
        assertEquals(View.VISIBLE, glitch.findViewById(R.id.list_leak).getVisibility());
        assertEquals(View.GONE, glitch.findViewById(R.id.list_glitch).getVisibility());
        click(glitch, R.id.list_leak, 3);
        Object leak = field(canvas(activity), "lipFilter");
        assertTrue(leak instanceof GPUImageMixBlendFilter);
        assertEquals(1f, (Float) field(leak, "mix"), 1e-6);
        // A fresh leak starts at mix 1, and the shared bar is set to 100 to match, not left at the
        // glitch's 80.
        assertEquals(100, progress(glitch, R.id.single_seekbar_adjust_glitch_progress));
        drag(glitch, R.id.single_seekbar_adjust_glitch_progress, 50);
        // Dragging to 50 sets both the selected leak resource's scale factor and the blend's mix
        // to 0.5.
        assertEquals(0.5f, glitch.getCurSelectedLeakRes().getScaleFactor(), 1e-6);
        assertEquals(0.5f, (Float) field(leak, "mix"), 1e-6);
        // The leak rebuilt the chain: the blur, initialized again, keeps its strength.
        assertTrue(await(((GPUImageFilter) leak)::isInitialized));
        // 1.25 is the 2.5 x 0.5 product; the drag to 50 did not change it, because the bar now
        // drives only the leak.
        assertEquals(1.25f, (Float) field(motion, "strength"), 1e-6);

        // Leak row 0 takes the blend out, leaving lipFilter null.
        click(glitch, R.id.list_leak, 0);
        assertNull(field(canvas(activity), "lipFilter"));
    }

    /**
     * Background pager row 2 gives the image a solid colour. Row 36 gives it a pattern bitmap
     * sized to the canvas.
     */
    @Test
    public void backgroundColourAndPattern() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        BackgroundView background = press(activity, R.id.btn_background, BackgroundView.class);
        click(background, R.id.pager_bg, 2);
        assertEquals(0xffcccccc, image(activity).getBackgroundColor());

        click(background, R.id.pager_bg, 36);
        Bitmap pattern = image(activity).getBackgroundImage();
        // The pattern is built at the canvas's size, not the photo's 400 x 200.
        assertEquals(canvas(activity).getWidth(), pattern.getWidth());
        assertEquals(canvas(activity).getHeight(), pattern.getHeight());
        // The 64-pixel dot tile repeats across the canvas.
        assertEquals(pattern.getPixel(30, 60), pattern.getPixel(30 + 64, 60));
    }

    /**
     * Choosing blur type 1 replaces the background bitmap with a new one at the photo's width of
     * 400. The loading view is hidden once that is done.
     */
    @Test
    public void blurTypeRebuildsTheBackground() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        // Held to detect the rebuild by identity; the rebuild finishes after the click, so the
        // test awaits the change.
        Bitmap before = image(activity).getBackgroundImage();
        FuncBlurView blur = press(activity, R.id.btn_blur, FuncBlurView.class);
        RecyclerView types = blur.findViewById(R.id.blur_type_list);
        clickListItem(types, 1);
        assertTrue(await(() -> image(activity).getBackgroundImage() != before));
        assertEquals(400, image(activity).getBackgroundImage().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
    }

    /**
     * Width comes from the border bar and colour from the colour list; both are read back from the
     * image view.
     */
    @Test
    public void borderWidthAndColour() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        FreeStyleFuncBorderView border = press(activity, R.id.btn_border, FreeStyleFuncBorderView.class);
        // 0..100 maps onto 0..15 dp.
        drag(border, R.id.seekbar_change_border_width, 100);
        assertEquals(DensityUtil.dpToPx(activity, 15f), image(activity).getBorderWidth(), 0.5f);
        // 20 of 100 is 20 x 15 / 100 = 3 dp. The half-pixel tolerance absorbs rounding in the
        // dp-to-px conversion.
        drag(border, R.id.seekbar_change_border_width, 20);
        assertEquals(DensityUtil.dpToPx(activity, 3f), image(activity).getBorderWidth(), 0.5f);
        click(border, R.id.border_color_list, 3);
        assertEquals(0xffaaaaaa, image(activity).getBorderColor());
        // Row 0 is "none": a transparent border.
        click(border, R.id.border_color_list, 0);
        assertEquals(0, image(activity).getBorderColor());
    }

    @Test
    public void frameIsDrawnOverTheCanvas() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        FrameView frames = press(activity, R.id.btn_frame, FrameView.class);
        RecyclerView list = frames.findViewById(R.id.list_frame);
        clickListItem(list, 1);
        settle();
        // The label check confirms that row 1 is the frame whose pixels are measured below.
        assertEquals("F-1", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(100, progress(frames, R.id.seekbar_adjust_frame_progress));
        // On a 360 px canvas at scale 100 a piece pixel is one canvas pixel: 48 px corners.
        photo.editor.lib.base.square.FrameView layer = canvas(activity).getFrameView();
        Bitmap frame = layer.getFrameBitmap(360, 360);
        int corner = frame.getPixel(40, 40);
        // corner >>> 24 extracts the alpha byte, so the corner pixel at (40, 40) must be fully
        // opaque.
        assertEquals(0xff, corner >>> 24);
        // (319, 319) mirrors (40, 40), so the opposite corner must carry the same colour, while
        // the centre (180, 180) stays transparent.
        assertEquals(corner, frame.getPixel(359 - 40, 359 - 40));
        assertEquals(0, frame.getPixel(180, 180));

        // Scale 50 halves every piece: (40, 40) is now outside the 24 px corner.
        drag(frames, R.id.seekbar_adjust_frame_progress, 50);
        frame = layer.getFrameBitmap(360, 360);
        assertEquals(0, frame.getPixel(40, 40));
        // (20, 20) lies inside the 24 px corner, so it keeps the corner colour.
        assertEquals(corner, frame.getPixel(20, 20));
        // An export at twice the size draws the pieces twice as large.
        assertEquals(corner, layer.getFrameBitmap(720, 720).getPixel(40, 40));

        click(frames, R.id.list_frame, 0);
        // With no frame chosen there is nothing to draw, and getFrameBitmap returns null.
        assertNull(layer.getFrameBitmap(360, 360));
        // This bar is made INVISIBLE, keeping its space, whereas the filter bar is made GONE.
        assertEquals(View.INVISIBLE, frames.findViewById(R.id.seekbar_adjust_frame_progress).getVisibility());
    }

    /**
     * Pager row 4 is locked: tapping it shows the VIP tip describing Cool Filters and installs
     * nothing. The free-try button starts PAVipActivity, and the free-ad button applies the filter
     * and hides the tip.
     */
    @Test
    public void lockedFilterShowsTheVipTipAndTheFreeAdAppliesIt() throws Exception {
        SquareActivity activity = open(writePhoto(400, 200));
        FilterView filters = press(activity, R.id.btn_filter, FilterView.class);
        click(filters, R.id.pager_filter, 4);
        View tip = activity.findViewById(R.id.view_vip_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Cool Filters", ((TextView) tip.findViewById(R.id.txt_unlock_describe)).getText().toString());
        assertNull(field(canvas(activity), "skinFilter"));

        tip.findViewById(R.id.ly_free_try).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for the launch, so only
        // the target class is checked.
        assertEquals(PAVipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tip.findViewById(R.id.ly_free_ad).performClick();
        // Lets the unlock take effect before skinFilter and the tip are read.
        settle();
        assertTrue(field(canvas(activity), "skinFilter") instanceof GPUImageLookupFilter);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
