/*
 * Settings screen with three buttons: back closes the screen, restore asks the VIP manager to
 * restore purchases, and rate opens the rating dialog.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.braralia.rate.RateManager;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

/** Settings: restore purchases and rate the app. */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_setting);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // null is passed as the callback, so this screen gets no result from the restore.
        findViewById(R.id.btn_restore).setOnClickListener(v -> PAVipManager.restorePurchases(this, null));
        findViewById(R.id.btn_rate).setOnClickListener(v -> RateManager.showRateDialog(this));
    }
}
