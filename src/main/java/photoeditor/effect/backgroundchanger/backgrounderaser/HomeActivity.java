package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.os.Bundle;

import androidx.annotation.Nullable;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;

/** The launcher: opens the makeup and square editors through the photo picker, VIP and settings. */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_home);
        findViewById(R.id.btn_makeup).setOnClickListener(v -> openMakeup());
        findViewById(R.id.btn_square).setOnClickListener(v -> openSquare());
        findViewById(R.id.btn_vip).setOnClickListener(v -> openVip());
        findViewById(R.id.btn_setting).setOnClickListener(v -> openSetting());
    }

    private void openMakeup() {
    }

    private void openSquare() {
    }

    private void openVip() {
    }

    private void openSetting() {
    }
}
