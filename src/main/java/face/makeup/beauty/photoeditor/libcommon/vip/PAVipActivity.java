/*
 * Full-screen subscription offer. onCreate inflates the layout, wires the close and continue
 * buttons, and starts the arrow, light-sweep and auto-scrolling image animations. It then fills
 * the price texts from PAVipManager and fills them again once the SKU is found. Continue passes
 * productId to PAVipManager.purchaseSub, whose callbacks switch between the spinner and the button
 * content or close the screen, each on the UI thread. Subclasses change the plan through
 * getProductId and the wording through refreshPriceTexts.
 */
package face.makeup.beauty.photoeditor.libcommon.vip;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class PAVipActivity extends BaseActivity {

    protected TextView newUserFreeText;
    protected TextView newUserDescribeText;
    protected TextView priceText;
    protected View continueContent;
    protected View continueLoading;
    /**
     * Set during construction by calling the overridable getProductId, so an override runs before
     * its own subclass's fields are initialized and must not depend on them.
     */
    protected String productId = getProductId();
    protected View arrowHeadView;
    protected View lightView;

    protected String getProductId() {
        return "braralia_year_sub";
    }

    /**
     * Hook for subclasses, which by default just runs closeScreen.
     */
    protected void closeVip() {
        closeScreen();
    }

    // Spreads the describe items over the scroll view's height; drops the first item when they don't fit
    private void layoutDescribeItems(ViewGroup frameLayout) {
        ScrollView scrollView = findViewById(R.id.scroll_view_vip_describe);
        int containerHeight = scrollView.getHeight();
        int itemHeight = frameLayout.getChildAt(0).getHeight();
        // If even two items do not fit, the whole describe section is hidden.
        if (containerHeight < itemHeight * 2) {
            scrollView.setVisibility(View.GONE);
            return;
        }
        int childCount = frameLayout.getChildCount();
        int maxGap = DensityUtil.dpToPx(getApplicationContext(), 15);
        // The gap is shared evenly: a 600 px container with 5 items of 100 px gives (600 - 500) /
        // 4 = 25, which is then capped at 15 dp. With one child the float division gives infinity,
        // cast to Integer.MAX_VALUE, so only that child is touched and gets margin 0.
        int gap = (int) ((containerHeight - childCount * itemHeight) * 1.0f / (childCount - 1));
        if (gap >= 0) {
            for (int i = 0; i < frameLayout.getChildCount(); i++) {
                View item = frameLayout.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
                // The first item sits flush with the top, and each later one gets the capped gap
                // as its top margin.
                if (i == 0) {
                    layoutParams.topMargin = 0;
                } else {
                    layoutParams.topMargin = Math.min(gap, maxGap);
                }
                item.setLayoutParams(layoutParams);
            }
        } else {
            // The items overflow, so the first one is dropped and the gap is recomputed in a
            // posted task, using the heights captured before the removal.
            frameLayout.removeViewAt(0);
            frameLayout.post(() -> {
                int remainingCount = frameLayout.getChildCount();
                // For example, a 400 px container with 4 remaining items of 120 px gives (400 -
                // 480) / 3, which is negative, so the branch below top-aligns the list instead.
                int remainingGap = (int) ((containerHeight - itemHeight * remainingCount) * 1.0f / (remainingCount - 1));
                if (remainingGap >= 0) {
                    for (int i = 0; i < frameLayout.getChildCount(); i++) {
                        View item = frameLayout.getChildAt(i);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
                        if (i == 0) {
                            layoutParams.topMargin = 0;
                        } else {
                            layoutParams.topMargin = Math.min(remainingGap, maxGap);
                        }
                        item.setLayoutParams(layoutParams);
                    }
                } else {
                    // Still too tall: margins go to 0 and the list is top-aligned, then the scroll
                    // view scrolls to the bottom after 1 s and back to the top at 1.5 s.
                    for (int i = 0; i < frameLayout.getChildCount(); i++) {
                        ((ViewGroup.MarginLayoutParams) frameLayout.getChildAt(i).getLayoutParams()).topMargin = 0;
                        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                        frameParams.gravity = Gravity.TOP;
                        frameLayout.setLayoutParams(frameParams);
                        frameLayout.postDelayed(() -> {
                            scrollView.smoothScrollTo(0, frameLayout.getHeight());
                        }, 1000L);
                        frameLayout.postDelayed(() -> {
                            scrollView.smoothScrollTo(0, 0);
                        }, 1500L);
                    }
                }
            });
        }
    }

    private void onCloseClick(View view) {
        closeVip();
    }

    private void onContinueClick(View view) {
        // A visible spinner means a purchase is under way, so further taps are ignored.
        if (continueLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // Each callback does its view work through runOnUiThread, so views are touched only on the
        // main thread whatever thread PAVipManager calls it on.
        PAVipManager.purchaseSub(this, productId, new PAVipManager.PurchaseCallback() {
            @Override
            public void onQueryFinished() {
                runOnUiThread(() -> {
                    showContent();
                });
            }

            @Override
            public void onPurchased() {
                runOnUiThread(() -> {
                    closeScreen();
                });
            }

            @Override
            public void onPurchaseStart() {
                runOnUiThread(() -> {
                    showLoading();
                });
            }
        });
    }

    private void showContent() {
        continueContent.setVisibility(View.VISIBLE);
        continueLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        // INVISIBLE rather than GONE keeps the content's space in the layout while the spinner
        // shows.
        continueContent.setVisibility(View.INVISIBLE);
        continueLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shared exit path for the back button, closeVip and a finished purchase, so each one plays
     * the same exit animation.
     */
    protected void closeScreen() {
        finish();
        //禁用入场动画，使用退场动画
        overridePendingTransition(0, R.anim.vip_activity_close);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor2(mainColorDarkGray);
        setNavigationBarColor2(mainColorDarkGray);
        // The layout must be set before initViews and scheduleDescribeLayout, which look up views
        // in it.
        setContentView(R.layout.abc_activity_vip);
        initViews();
        scheduleDescribeLayout();
        // Prices are shown first from what getVipPrice returns now, and onSkuFound refills them
        // once the SKU is known.
        refreshPriceTexts();

        PAVipManager.initSubSku(getApplicationContext(), productId, new PAVipManager.SkuCallback() {
            @Override
            public void onSkuFound(String skuId) {
                runOnUiThread(() -> {
                    refreshPriceTexts();
                });
            }
        });
    }

    private void initViews() {
        priceText = findViewById(R.id.txt_sub_price);
        continueContent = findViewById(R.id.continue_content);
        continueLoading = findViewById(R.id.continue_loading);
        newUserFreeText = findViewById(R.id.txt_new_user_free);
        newUserDescribeText = findViewById(R.id.txt_new_user_des);
        newUserFreeText.getPaint().setFakeBoldText(true);
        findViewById(R.id.btn_free_for_new_user).setSelected(true);
        findViewById(R.id.btn_vip_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.btn_continue).setOnClickListener(this::onContinueClick);
        arrowHeadView = findViewById(R.id.view_continue_arrow_head);
        // The arrow slides in from 8 dp to the left and bounces back and forth every 500 ms
        // without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(-DensityUtil.dpToPx(this, 8), 0, 0, 0);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(500);
        arrowHeadView.startAnimation(translateAnimation);
        lightView = findViewById(R.id.light);
        // The light strip sweeps one screen width to the right every 3 s and restarts from its
        // start each time.
        TranslateAnimation animation = new TranslateAnimation(
                0, DensityUtil.screenWidth(this), 0, 0);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        lightView.startAnimation(animation);
        PAAutoPollRecyclerView recyclerView = findViewById(R.id.list_poll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new VipPollAdapter());
        // Scrolling starts half a second after setup.
        recyclerView.postDelayed(() -> {
            recyclerView.startPolling();
        }, 500);
    }

    private void scheduleDescribeLayout() {
        ViewGroup frameLayout = findViewById(R.id.ly_vip_describe);
        // Posted so it runs after the first layout pass, when the scroll view and items have real
        // heights, since before that getHeight returns 0.
        frameLayout.post(() -> {
            layoutDescribeItems(frameLayout);
        });
    }

    protected void refreshPriceTexts() {
        newUserDescribeText.setText(String.format("%s %s%s",
                getResources().getString(R.string.vip_sub_des),
                PAVipManager.getVipPrice(this, productId),
                getResources().getString(R.string.vip_sub_des_year)));

        priceText.setText(String.format("%s %s%s",
                getResources().getString(R.string.vip_sub_price_7_free_try),
                PAVipManager.getVipPrice(this, productId),
                getResources().getString(R.string.vip_sub_price_year)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PAVipManager.resetPurchaseCallback();
    }
}
