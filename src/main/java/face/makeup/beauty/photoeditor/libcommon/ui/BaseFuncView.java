/*
 * Base class for the bottom editing panels. The constructor inflates the subclass's layout, hooks
 * up an optional confirm button and then calls the initContent hook, where subclasses find and
 * wire their child views. show2 and showDelayed slide the panel up from below; hide slides it down
 * while fading it out. A confirm tap goes to the FuncViewListener, and VIP-tip calls go to an
 * optional PAVipTipView. Both the listener and the tip view may stay unset, in which case those
 * calls do nothing.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.braralia.filter.BaseItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OnItemChangeListener;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public abstract class BaseFuncView extends FrameLayout {

    private FuncViewListener funcListener;

    private PAVipTipView vipTipView;

    public BaseFuncView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * This runs inside the superclass constructor, so initContent executes before any subclass
     * field initializers. A subclass field that initContent assigns must have no initializer of
     * its own, or the initializer would overwrite the value afterwards.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        View confirmButton = findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this::onConfirmClick);
        }
        initContent();
    }

    protected void initContent() {
    }

    protected abstract int getLayoutId();

    public void show2() {
        showDelayed(300);
    }

    /**
     * The argument becomes the slide's duration, not a start delay. The post defers the animation
     * until after layout, so getHeight() returns the measured height. Setting INVISIBLE first
     * keeps the panel from showing at its resting spot before it slides.
     */
    public void showDelayed(long delay) {
        setVisibility(INVISIBLE);
        post(() -> animateIn(delay));
    }

    private void animateIn(long duration) {
        // Resets the alpha that animateOut faded to 0, then places the panel one full height below
        // its resting position.
        setAlpha(1.0f);
        setTranslationY(getHeight());
        animate().cancel();
        // Clearing the listener matters because the view reuses one animator. Without it, a
        // listener left by animateOut would set the panel INVISIBLE when this slide-in ends.
        animate().translationY(0).setDuration(duration).setListener(null).start();
        setVisibility(VISIBLE);
    }

    public void hide() {
        animateOut(300);
    }

    public void animateOut(long duration) {
        // Slides down by the panel's height and fades it to transparent together. Visibility
        // changes only once the animation ends, so the panel keeps receiving touches while it
        // slides out.
        animate().translationY(getHeight()).alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        }).start();
    }

    private void onConfirmClick(View view) {
        if (funcListener != null) {
            funcListener.onFuncViewConfirm(this);
        }
    }

    public void refresh() {
    }

    public interface FuncViewListener {
        void onFuncViewConfirm(BaseFuncView view);
    }

    public void setOnFuncViewListener(FuncViewListener listener) {
        this.funcListener = listener;
    }

    public void setVipTipView(PAVipTipView vTipView) {
        this.vipTipView = vTipView;
    }

    /**
     * The source tag is passed unchanged to the tip view, for example "Effects" from the glitch
     * panel or "Stickers" from the sticker panel.
     */
    public void showVipTip(BaseItem item, OnItemChangeListener listener, String source) {
        if (vipTipView != null) {
            vipTipView.show(item, listener, source);
        }
    }

    public void dismissVipTip() {
        if (vipTipView != null) {
            vipTipView.hide();
        }
    }
}
