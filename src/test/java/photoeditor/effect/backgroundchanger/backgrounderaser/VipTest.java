/*
 * Robolectric tests for the subscription screens, the settings restore button and the VIP state,
 * run against the billing stub. That stub reports no products and no purchases unless a test
 * passes purchases to setTestPurchases. Every billing answer is posted to the main looper, so each
 * test idles the looper or awaits a condition before it checks toasts, texts, the VIP flag or the
 * saved is_vip preference.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.braralia.util.PrefHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.material.MaterialLoader;
import face.makeup.beauty.photoeditor.libcommon.vip.PALaunchVipActivity;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipActivity;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setTestPurchases keeps purchases in a static map, so the subs list is cleared after each
     * test; a purchase left there could make a later test see a paid user.
     */
    @After
    public void clearPurchases() {
        BillingClient.setTestPurchases("subs", null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void vipScreenShowsSavedPriceAndContinueAnswersUnpaid() {
        // Saved before setup() so the price is already there when the screen is built.
        PrefHelper.putString(app, "vip_price", "braralia_year_sub", "$9.99");
        PAVipActivity vip = Robolectric.buildActivity(PAVipActivity.class).setup().get();
        // Under Robolectric's paused looper, the stub's posted callbacks (setup finished, empty
        // product list) run only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        // The billing stand-in finds no product, so the saved price stays.
        assertEquals(app.getString(R.string.vip_sub_price_7_free_try) + " $9.99" + app.getString(R.string.vip_sub_price_year),
                text(vip, R.id.txt_sub_price));

        // The stub offers no product and answers BILLING_UNAVAILABLE to any billing flow, so
        // pressing continue cannot buy. The test expects the connect error toast, the continue
        // area still shown and VIP still off.
        vip.findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.vip_connect_google_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.continue_content).getVisibility());
        assertFalse(PAVipManager.isVipEnabled());

        // The close button is expected to finish the screen.
        vip.findViewById(R.id.btn_vip_close).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void launchOfferSellsWeeklyProductWithDefaultPrice() {
        // No price is saved in this test, so the expected text carries the $19.99 default with the
        // 3-day trial and weekly wording.
        PALaunchVipActivity vip = Robolectric.buildActivity(PALaunchVipActivity.class).setup().get();
        assertEquals(app.getString(R.string.vip_sub_new_user_free), text(vip, R.id.txt_new_user_free));
        assertEquals(app.getString(R.string.vip_sub_price_3_free_try) + " $19.99" + app.getString(R.string.vip_sub_price_week),
                text(vip, R.id.txt_sub_price));
    }

    @Test
    public void purchaseReportedByBillingMakesVipAndSavesIt() throws Exception {
        // The JSON has no purchaseState, so the stub's getPurchaseState reads 0 and reports
        // PURCHASED. The purchase is marked unacknowledged, and the stub ignores the signature.
        Purchase purchase = new Purchase("{\"purchaseToken\":\"token\",\"acknowledged\":false}", "");
        // From now on, queryPurchasesAsync for "subs" answers with a copy of this one-item list.
        BillingClient.setTestPurchases("subs", Collections.singletonList(purchase));
        PAVipManager.initVip(app);
        // initVip learns of the purchase only through posted callbacks, so the test waits for the
        // flag rather than reading it at once.
        await(PAVipManager::isVipEnabled);
        assertTrue(PAVipManager.isVipEnabled());
        assertTrue(PrefHelper.getBoolean(app, "vip", "is_vip"));
        // Nothing is locked for VIP: the locked filter group and background pattern.
        assertFalse(MaterialLoader.getFilterGroups().get(2).getFirstItem().isLocked(app));
        assertFalse(MaterialLoader.getBgGroups().get(2).getLastItem().isLocked(app));
    }

    @Test
    public void noPurchasesClearStaleSavedVipFlag() throws Exception {
        PrefHelper.putBoolean(app, "vip", "is_vip", true);
        PAVipManager.initVip(app);
        // The saved flag makes VIP on straight after initVip. The purchase query then answers an
        // empty list, because nothing was set for subs, and the test waits for VIP to go off and
        // for the saved flag to be cleared.
        assertTrue(PAVipManager.isVipEnabled());
        await(() -> !PAVipManager.isVipEnabled());
        assertFalse(PAVipManager.isVipEnabled());
        assertFalse(PrefHelper.getBoolean(app, "vip", "is_vip"));
    }

    @Test
    public void restoreFromSettingsTellsNotVip() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no purchases to restore, the restore button is expected to end in the not-VIP toast
        // once the posted callbacks have run.
        setting.findViewById(R.id.btn_restore).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.vip_restore_success_is_not_vip_tip), ShadowToast.getTextOfLatestToast());
    }
}
