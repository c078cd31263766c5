package face.makeup.beauty.photoeditor.libmakeup.ui;

import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.drag;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.progress;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.show;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.BrowItem;
import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.HairstyleItem;
import lib.photo.editor.base.makeup.res.MakeupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Each panel built on a plain activity with a recording listener: the panel's own rules (row
 * captions, labels, what row 0 and clearing report and hide) beyond what the editor jobs show.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupPanelsTest {

    private final Activity activity = PanelDriver.activity();
    private final PanelDriver d = new PanelDriver();

    private static float[] gl(int argb) {
        return ColorItem.toGlColor(argb);
    }

    private void assertLoads(Object item) {
        assertNotNull(((AssetItem) item).loadBitmap(activity));
    }

    @Test
    public void lipstickColourStrengthAndStyleCycle() {
        MakeupLipView lip = new MakeupLipView(activity);
        lip.setOnMakeupLipListener(d.listener(MakeupLipView.LipListener.class));
        show(activity, lip);

        tap(lip, R.id.list_lip, 3);
        Object[] picked = d.last("onLipSelectedChanged");
        assertEquals(3, picked[1]);
        assertArrayEquals(gl(0xffCE3269), ((MakeupItem) picked[0]).getColor(), 1e-6f);
        assertEquals("03", ((TextView) PanelDriver.row(lip, R.id.list_lip, 3).findViewById(R.id.name)).getText().toString());
        assertEquals(70, d.last("onLipProgressChanged")[0]);

        TextView styleText = lip.findViewById(R.id.txt_lipstyle);
        String[] names = {"Satin", "Matte", "Gloss", "Satin"};
        for (int i = 0; i < names.length; i++) {
            lip.findViewById(R.id.btn_change_lipstyle).performClick();
            assertEquals(i % 3 + 1, d.last("onLipStyleChange")[0]);
            assertEquals(names[i], styleText.getText().toString());
        }

        tap(lip, R.id.list_lip, 0);
        assertEquals(0, d.last("onLipSelectedChanged")[1]);
        assertEquals(View.INVISIBLE, lip.findViewById(R.id.seekbar_adjust_lip_progress).getVisibility());
    }

    @Test
    public void blushColourStyleStrengthAndNone() {
        BlushMakeupPanel blush = new BlushMakeupPanel(activity);
        blush.setOnMakeupBlushListener(d.listener(BlushMakeupPanel.OnMakeupBlushListener.class));
        show(activity, blush);

        tap(blush, R.id.list_blush_color, 1);
        assertArrayEquals(gl(0xfff25c7a), ((ColorItem) d.last("onBlushColorChanged")[0]).getColor(), 1e-6f);
        tap(blush, R.id.list_blush, 2);
        assertEquals(2, d.last("onBlushStyleChanged")[1]);
        assertLoads(d.last("onBlushStyleChanged")[0]);
        assertEquals(40, progress(blush, R.id.seekbar_adjust_blush_progress));
        drag(blush, R.id.seekbar_adjust_blush_progress, 75);
        assertEquals(75, d.last("onBlushStrengthChanged")[0]);

        // Row 0 is "none": the editor takes the effect out, the panel hides its controls.
        tap(blush, R.id.list_blush, 0);
        assertEquals(0, d.last("onBlushStyleChanged")[1]);
        assertEquals(View.INVISIBLE, blush.findViewById(R.id.seekbar_adjust_blush_progress).getVisibility());
        assertEquals(View.INVISIBLE, blush.findViewById(R.id.list_blush_color).getVisibility());
    }

    @Test
    public void browStyleColourSlidersAndPositionCycle() {
        BrowMakeupPanel brow = new BrowMakeupPanel(activity);
        brow.setOnMakeupBrowListener(d.listener(BrowMakeupPanel.OnMakeupBrowListener.class));
        show(activity, brow);

        tap(brow, R.id.list_brow, 1);
        BrowItem item = (BrowItem) d.last("onBrowStyleChanged")[0];
        assertLoads(item);
        assertEquals(80f, item.getGeometry(activity).getPeakX(), 0f);
        tap(brow, R.id.list_brow_color, 2);
        assertArrayEquals(gl(0xff6b4a32), ((ColorItem) d.last("onBrowColorChanged")[0]).getColor(), 1e-6f);
        drag(brow, R.id.seekbar_adjust_brow_blur, 20);
        assertEquals(20, d.last("onBrowBlurChanged")[0]);
        drag(brow, R.id.seekbar_adjust_brow_progress, 90);
        assertEquals(90, d.last("onBrowProgressChanged")[0]);

        TextView location = brow.findViewById(R.id.txt_brow_location);
        String[] names = {"High", "Low", "Middle"};
        int[] modes = {3, 1, 2};
        for (int i = 0; i < 3; i++) {
            brow.findViewById(R.id.btn_change_brow_location).performClick();
            assertEquals(modes[i], d.last("onBrowShapeChange")[0]);
            assertEquals(names[i], location.getText().toString());
        }
    }

    @Test
    public void hairstyleStyleColourBrightnessAndClear() {
        MakeupHairstyleView hair = new MakeupHairstyleView(activity);
        hair.setOnMakeupHairstyleListener(d.listener(MakeupHairstyleView.HairstyleListener.class));
        show(activity, hair);

        tap(hair, R.id.list_hairstyle, 2);
        HairstyleItem item = (HairstyleItem) d.last("onHairstyleSelectedChanged")[0];
        assertLoads(item);
        assertEquals(180, item.getMask(activity).getAnchorY());
        tap(hair, R.id.list_hairstyle_color, 3);
        assertArrayEquals(gl(0xffa0282d), ((ColorItem) d.last("onHairColorChanged")[0]).getColor(), 1e-6f);
        tap(hair, R.id.list_hairstyle_color, 0);
        assertNull(d.last("onHairColorChanged")[0]);
        drag(hair, R.id.seekbar_adjust_hairstyle_progress, 80);
        assertEquals(80, d.last("onHairstyleProgressChanged")[0]);

        // The editor clears the panel when the sticker is deleted on the photo.
        hair.clearSelection();
        assertNull(d.last("onHairstyleSelectedChanged")[0]);
        assertEquals(0, d.last("onHairstyleSelectedChanged")[1]);
    }

    @Test
    public void eyeglassStyleOpacityAndClear() {
        EyeglassMakeupPanel glasses = new EyeglassMakeupPanel(activity);
        glasses.setOnMakeupEyeglassListener(d.listener(EyeglassMakeupPanel.OnMakeupEyeglassListener.class));
        show(activity, glasses);

        tap(glasses, R.id.list_eyeglass, 1);
        assertLoads(d.last("onEyeglassStyleChanged")[0]);
        assertEquals(100, progress(glasses, R.id.seekbar_adjust_eyeglass_progress));
        drag(glasses, R.id.seekbar_adjust_eyeglass_progress, 65);
        assertEquals(65, d.last("onEyeglassProgressChanged")[0]);
        glasses.clearSelection();
        assertNull(d.last("onEyeglassStyleChanged")[0]);
    }

    @Test
    public void acneToggleSwitchesOnAndOff() {
        MakeupAcneView acne = new MakeupAcneView(activity);
        acne.setOnMakeupRemoveAcneListener(d.listener(MakeupAcneView.AcneListener.class));
        show(activity, acne);
        TextView tip = acne.findViewById(R.id.remove_acne_toggle_txt);

        acne.findViewById(R.id.remove_acne_toggle).performClick();
        assertEquals(true, d.last("onAcneToggled")[0]);
        assertEquals("Auto Remove Acne On", tip.getText().toString());
        acne.findViewById(R.id.remove_acne_toggle).performClick();
        assertEquals(false, d.last("onAcneToggled")[0]);
        assertEquals("Auto Remove Acne Off", tip.getText().toString());
    }
}
