/*
 * Overlay that offers two ways to unlock a locked item. Free trial opens the subscription screen
 * through PAVipManager, using the activity given to setActivity. The ad option prepares the item's
 * filter, reports the item to the listener and fades the view out. show stores the item and
 * listener, pops the view with a short scale bounce and sets the description. setActivity must
 * come first for free trial to respond, and show must come first for the ad option to have an
 * item.
 */
package face.makeup.beauty.photoeditor.libcommon.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.braralia.filter.BaseItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OnItemChangeListener;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class PAVipTipView extends FrameLayout {

    private Activity activity;
    private BaseItem adItem;
    private OnItemChangeListener listener;
    private TextView describeText;

    public PAVipTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.abc_layout_vip_tip, this, true);
        describeText = findViewById(R.id.txt_unlock_describe);
        findViewById(R.id.ly_free_try).setOnClickListener(this::onFreeTryClick);
        findViewById(R.id.ly_free_ad).setOnClickListener(this::onFreeAdClick);
    }

    private void onFreeTryClick(View view) {
        if (activity != null) {
            // Without an activity from setActivity, the tap is ignored.
            PAVipManager.openVipActivity(activity, "afunc");
        }
    }


    private void onFreeAdClick(View view) {
        if (adItem != null) {
            adItem.prepareFilter(getContext());
        }
        if (listener != null) {
            // The listener is told even when adItem is null.
            listener.onItemChanged(adItem);
        }
        // Alpha fades to 0 over 230 ms and only then is the view set to GONE; show resets alpha to
        // 1, so the next show is visible again.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0);
        objectAnimator.setDuration(230);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        objectAnimator.start();
    }

    public void show(BaseItem item, OnItemChangeListener listener, String description) {
        adItem = item;
        this.listener = listener;
        setAlpha(1);

        ObjectAnimator animatorX;
        ObjectAnimator animatorY;
        // A hidden view bounces from 0.93 scale, while a visible one starts from its full size so
        // it does not jump: 1 to 0.93 to 1.07 to 1 over 300 ms.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);

            animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.93f, 1.07f, 1.00f);
            animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.93f, 1.07f, 1.00f);
        } else {
            animatorX = ObjectAnimator.ofFloat(this, "scaleX",
                    1f, 0.93f, 1.07f, 1.00f);
            animatorY = ObjectAnimator.ofFloat(this, "scaleY",
                    1f, 0.93f, 1.07f, 1.00f);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(300);
        animatorSet.start();
        // The item must not be null here. The group name is prefixed only when a filter with a
        // group name is present.
        if (item.getFilter() != null && item.getFilter().getGroupName() != null) {
            // For example, group name "Retro" and description "unlock" become "Retro unlock".
            description = item.getFilter().getGroupName() + " " + description;
        }
        // Otherwise description is shown as passed.
        if (describeText != null) {
            describeText.setText(description);
        }
    }

    public void hide() {
        // Hides at once with no fade, unlike the ad path.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
