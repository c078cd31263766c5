/*
 * Base activity that chooses the window layout from the screen's aspect ratio and tints the system
 * bars. onCreate loads two palette colours into static fields that every instance shares. It then
 * decides whether the status bar stays visible and tinted or the window goes fullscreen, and the
 * two instance tint setters follow that decision. A static helper sets both bar colours for any
 * activity, with a translucent-bar fallback on API 19 and 20. The started flag tracks the
 * onStart/onStop pair.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import photo.editor.core.common.lib.utils.DensityUtil;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Reloaded from resources in every onCreate; because it is static, all activities read the
     * value loaded most recently.
     */
    public static int mainColorBlack;
    public static int mainColorDarkGray;
    public static int reservedColor;
    /**
     * True only when onCreate saw API 21 or later and a height/width ratio of at least 1.85;
     * setStatusBarColor2 is gated on it.
     */
    private boolean statusBarTinted;
    /**
     * True between onStart and onStop.
     */
    private boolean started;

    /**
     * On API 21 and later, clears the translucent flags, lays the content out edge to edge under
     * both bars, and applies the two colours. On API 19 and 20 the colours are ignored and both
     * bars become translucent instead. Below API 19 nothing changes.
     */
    public static void setSystemBarColors(Activity activity, int statusColor, int navColor) {
        Window window = activity.getWindow();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The bar colours set below only take effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            window.setNavigationBarColor(navColor);
        } else if (sdk >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public void setNavigationBarColor2(int navColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(navColor);
        }
    }

    /**
     * Does nothing when onCreate made the window fullscreen, because the status bar is hidden
     * then.
     */
    public void setStatusBarColor2(int statusColor) {
        if (statusBarTinted && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(statusColor);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainColorBlack = getResources().getColor(R.color.main_color_black);
        mainColorDarkGray = getResources().getColor(R.color.main_color_dark_gray);

        // Floats give a fractional ratio. For example, 1080×2340 gives 2.17, so the status bar
        // stays tinted; 1080×1920 gives 1.78, so the window goes fullscreen.
        float screenWidth = DensityUtil.getScreenWidth(this);
        float screenHeight = DensityUtil.getScreenHeight(this);
        // Tall screens keep a tinted status bar; others go fullscreen
        statusBarTinted = Build.VERSION.SDK_INT >= 21 && (screenHeight / screenWidth >= 1.85);
        if (!statusBarTinted) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Must run after statusBarTinted is computed; before that the flag is still false and the
        // status tint would be skipped.
        setStatusBarColor2(mainColorDarkGray);
        setNavigationBarColor2(mainColorDarkGray);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
