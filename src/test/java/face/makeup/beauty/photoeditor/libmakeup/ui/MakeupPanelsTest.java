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
import lib.photo.editor.base.makeup.res.FoundationItem;
import lib.photo.editor.base.makeup.res.HairstyleItem;
import lib.photo.editor.base.makeup.res.HatItem;
import lib.photo.editor.base.makeup.res.MakeupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Each panel built on a plain activity with a recording listener: a pick or a drag reaches the
 * listener with what the editor needs (the item and its material, the slider value).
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
    public void contourStyleAndStrength() {
        ContourMakeupPanel contour = new ContourMakeupPanel(activity);
        contour.setOnMakeupContourListener(d.listener(ContourMakeupPanel.OnMakeupContourListener.class));
        show(activity, contour);

        tap(contour, R.id.list_contour, 3);
        assertEquals(3, d.last("onContourStyleChanged")[1]);
        assertLoads(d.last("onContourStyleChanged")[0]);
        assertEquals(30, progress(contour, R.id.seekbar_adjust_contour_progress));
        drag(contour, R.id.seekbar_adjust_contour_progress, 55);
        assertEquals(55, d.last("onContourValueChanged")[0]);
    }

    @Test
    public void foundationShadeAndStrength() {
        MakeupFoundationView foundation = new MakeupFoundationView(activity);
        foundation.setOnMakeupFoundationListener(d.listener(MakeupFoundationView.FoundationListener.class));
        show(activity, foundation);

        tap(foundation, R.id.list_foundation, 2);
        assertEquals(2, d.last("onFoundationSelectedChanged")[1]);
        assertArrayEquals(gl(0xfff1d3b8), ((FoundationItem) d.last("onFoundationSelectedChanged")[0]).getColor(), 1e-6f);
        assertEquals(55, d.last("onFoundationProgressChanged")[0]);
        drag(foundation, R.id.seekbar_adjust_foundation_progress, 20);
        assertEquals(20, d.last("onFoundationProgressChanged")[0]);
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
    public void hatStyleAndOpacity() {
        MakeupHatView hat = new MakeupHatView(activity);
        hat.setOnMakeupHatListener(d.listener(MakeupHatView.HatListener.class));
        show(activity, hat);

        tap(hat, R.id.list_hat, 1);
        HatItem item = (HatItem) d.last("onHatSelectedChanged")[0];
        assertLoads(item);
        assertEquals(200, item.getPoints(activity).getEndX() - item.getPoints(activity).getStartX());
        assertEquals(100, progress(hat, R.id.seekbar_adjust_hat_progress));
        drag(hat, R.id.seekbar_adjust_hat_progress, 40);
        assertEquals(40, d.last("onHatProgressChanged")[0]);
    }

    @Test
    public void eyeshadowAndEyelidStyleAndIntensity() {
        EyeshadowMakeupView shadow = new EyeshadowMakeupView(activity);
        shadow.setOnMakeupEyeshadowListener(d.listener(EyeshadowMakeupView.OnEyeshadowChangeListener.class));
        show(activity, shadow);
        tap(shadow, R.id.list_eyeshadow, 2);
        assertLoads(d.last("onEyeshadowTypeSelected")[0]);
        assertEquals(60, d.last("onIntensityChanged")[0]);

        EyelidMakeupView lid = new EyelidMakeupView(activity);
        lid.setOnMakeupEyelidListener(d.listener(EyelidMakeupView.OnEyelidChangeListener.class));
        show(activity, lid);
        tap(lid, R.id.list_eyelid, 1);
        assertLoads(d.last("onEyelidTypeSelected")[0]);
        drag(lid, R.id.seekbar_adjust_eyelid_progress, 35);
        assertEquals(35, d.last("onIntensityChanged")[0]);
    }

    @Test
    public void eyelashAndEyelinerStyleColourIntensity() {
        EyelashMakeupView lash = new EyelashMakeupView(activity);
        lash.setOnMakeupEyelashListener(d.listener(EyelashMakeupView.OnEyelashChangeListener.class));
        show(activity, lash);
        tap(lash, R.id.list_eyelash, 3);
        assertLoads(d.last("onEyelashTypeSelected")[0]);
        tap(lash, R.id.list_eyelash_color, 1);
        assertArrayEquals(gl(0xff3b2314), ((ColorItem) d.last("onEyelashColorSelected")[0]).getColor(), 1e-6f);
        drag(lash, R.id.seekbar_adjust_eyelash_progress, 45);
        assertEquals(45, d.last("onEyelashIntensityChanged")[0]);

        EyelineMakeupView line = new EyelineMakeupView(activity);
        line.setOnMakeupEyelineListener(d.listener(EyelineMakeupView.OnEyelineChangeListener.class));
        show(activity, line);
        tap(line, R.id.list_eyeline, 4);
        assertLoads(d.last("onEyelineTypeSelected")[0]);
        tap(line, R.id.list_eyeline_color, 2);
        assertArrayEquals(gl(0xff1f3a8a), ((ColorItem) d.last("onEyelineColorSelected")[0]).getColor(), 1e-6f);
        drag(line, R.id.seekbar_adjust_eyeline_progress, 25);
        assertEquals(25, d.last("onIntensityChanged")[0]);
    }

    @Test
    public void contactLensStyleSizeAndStrength() {
        EyeContactMakeupPanel contact = new EyeContactMakeupPanel(activity);
        contact.setOnMakeupContactListener(d.listener(EyeContactMakeupPanel.OnMakeupContactListener.class));
        show(activity, contact);

        tap(contact, R.id.list_contact, 2);
        assertLoads(d.last("onContactStyleChanged")[0]);
        assertEquals(50, progress(contact, R.id.seekbar_adjust_contact_size));
        assertEquals(60, progress(contact, R.id.seekbar_adjust_contact_progress));
        drag(contact, R.id.seekbar_adjust_contact_size, 80);
        assertEquals(80, d.last("onContactSizeChanged")[0]);
        drag(contact, R.id.seekbar_adjust_contact_progress, 30);
        assertEquals(30, d.last("onContactProgressChanged")[0]);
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

    /**
     * The strength-only panels report every step while dragging and the value again on release,
     * where the editor applies its "created above 5, removed at 5 or less" rule.
     */
    @Test
    public void strengthPanelsReportDragAndRelease() {
        MakeupNoseShadowView nose = new MakeupNoseShadowView(activity);
        nose.setOnMakeupNoseShadowListener(d.listener(MakeupNoseShadowView.NoseShadowListener.class));
        MakeupLightEyeView light = new MakeupLightEyeView(activity);
        light.setOnMakeupLightEyeListener(d.listener(MakeupLightEyeView.LightEyeListener.class));
        MakeupOilFreeView oil = new MakeupOilFreeView(activity);
        oil.setOnMakeupOilFreeListener(d.listener(MakeupOilFreeView.OilFreeListener.class));
        SmoothMakeupPanel smooth = new SmoothMakeupPanel(activity);
        smooth.setOnMakeupSmoothListener(d.listener(SmoothMakeupPanel.OnMakeupSmoothListener.class));
        WhiteTeethMakeupPanel teeth = new WhiteTeethMakeupPanel(activity);
        teeth.setOnMakeupWhiteTeethListener(d.listener(WhiteTeethMakeupPanel.OnMakeupWhiteTeethListener.class));
        Object[][] cases = {
                {nose, R.id.seekbar_adjust_noseshadow_progress, "onNoseShadowProgressChanged", "onNoseShadowCommitted"},
                {light, R.id.seekbar_adjust_lighteye_progress, "onLightEyeProgressChanged", "onLightEyeProgressCommitted"},
                {oil, R.id.seekbar_adjust_oilfree_progress, "onOilFreeProgressChanged", "onOilFreeCommitted"},
                {smooth, R.id.seekbar_adjust_smooth_progress, "onSmoothValueChanged", "onSmoothValueCommitted"},
                {teeth, R.id.seekbar_adjust_whiteteeth_progress, "onWhiteTeethValueChanged", "onWhiteTeethValueCommitted"},
        };
        for (Object[] c : cases) {
            show(activity, (View) c[0]);
            drag((View) c[0], (Integer) c[1], 42);
            assertEquals(42, d.last((String) c[2])[0]);
            assertEquals(c[3] + "[42]", d.lastCall());
        }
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
