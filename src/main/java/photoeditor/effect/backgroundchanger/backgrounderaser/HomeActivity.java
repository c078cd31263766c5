/*
 * The launcher screen. Makeup and square both open the single photo picker and pass the target
 * editor's class name; VIP opens the purchase screen with the "ahome" tag; settings opens
 * SettingActivity. On the first run it sets a preference flag and shows the launch offer. The
 * picker needs the photo read permission. When that permission is missing, the chosen editor waits
 * in pendingEditor while the permission is requested, and the permission result either reopens the
 * picker on a grant or drops the choice.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.braralia.util.PrefHelper;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

/** The launcher: opens the makeup and square editors through the photo picker, VIP and settings. */
public class HomeActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult so that results of other requests are ignored.
     */
    private static final int REQUEST_PHOTO_PERMISSION = 1;

    /** The editor whose picker waits for the photo permission. */
    private String pendingEditor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_home);
        findViewById(R.id.btn_makeup).setOnClickListener(v -> openMakeup());
        findViewById(R.id.btn_square).setOnClickListener(v -> openSquare());
        findViewById(R.id.btn_vip).setOnClickListener(v -> openVip());
        findViewById(R.id.btn_setting).setOnClickListener(v -> openSetting());
        // The launch offer shows once, on the first run.
        if (!PrefHelper.getBoolean(this, "home", "launched")) {
            // The flag is written before the offer opens, so the offer is not shown again even if
            // the user leaves it at once.
            PrefHelper.putBoolean(this, "home", "launched", true);
            PAVipManager.openLaunchVip(this);
        }
    }

    private void openMakeup() {
        openPicker(MakeupActivity.class.getName());
    }

    private void openSquare() {
        openPicker(SquareActivity.class.getName());
    }

    private void openVip() {
        PAVipManager.openVipActivity(this, "ahome");
    }

    private void openSetting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    private static String photoPermission() {
        // API 33 and later use READ_MEDIA_IMAGES; earlier versions use the broad storage read
        // permission.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void openPicker(String editor) {
        if (ContextCompat.checkSelfPermission(this, photoPermission()) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, PhotoPickerActivity.class).putExtra(PhotoPickerActivity.EXTRA_TARGET, editor));
        } else {
            pendingEditor = editor;
            ActivityCompat.requestPermissions(this, new String[]{photoPermission()}, REQUEST_PHOTO_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHOTO_PERMISSION && pendingEditor != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The permission is now granted, so this call goes straight to the picker instead of
            // asking again.
            openPicker(pendingEditor);
        }
        // Cleared on denial as well, so a later result cannot reopen a picker for an old tap.
        pendingEditor = null;
    }
}
