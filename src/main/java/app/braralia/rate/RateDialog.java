/*
 * A five-star rating dialog that builds its views when it is created, routes every tap through one
 * click handler, and opens with a hand that slides across while all five stars flash and bounce,
 * then reset. Tapping star N marks stars 1..N with staggered fade and bounce animations, reveals
 * the rate button and sets the prompt text: the feedback string below five stars, the store-rating
 * string at five. The rate button reads that text back to choose between sending feedback and
 * opening the store page. Either path stores a preference flag and ends in closeDialog. All star
 * bounces are queued on one shared Handler with fixed delays.
 */
package app.braralia.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import photo.editor.core.common.lib.utils.DensityUtil;
import app.braralia.util.FeedbackHelper;
import app.braralia.util.PrefHelper;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class RateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * These views are null until initViews runs from onCreate, so no click or animation method can
     * be used before the dialog has been created.
     */
    private ImageView star1, star2, star3, star4,star5;
    private View rateButton,handView;
    private TextView rateText;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * construction must happen on a thread that has one, normally the main thread; highlightStars
     * posts all bounce runnables here.
     */
    private Handler handler = new Handler();

    /**
     * Stars above the tapped one are reset to unchecked at once, while stars 1..N are re-checked
     * later by the bounce runnables. For example, tapping star 3 after star 5 unchecks stars 4 and
     * 5 immediately, then marks stars 1–3 at 186, 248 and 310 ms.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_rate_close) {
            closeDialog();
        } else if (v.getId() == R.id.btn_star_1) {
            rateText.setText(R.string.agc_go_feedback);
            star2.setImageResource(R.drawable.abc_rate_star_unchecked);
            star3.setImageResource(R.drawable.abc_rate_star_unchecked);
            star4.setImageResource(R.drawable.abc_rate_star_unchecked);
            star5.setImageResource(R.drawable.abc_rate_star_unchecked);
            showView(rateButton);
            highlightStars(1);
        } else if (v.getId() == R.id.btn_star_2) {
            rateText.setText(R.string.agc_go_feedback);
            star3.setImageResource(R.drawable.abc_rate_star_unchecked);
            star4.setImageResource(R.drawable.abc_rate_star_unchecked);
            star5.setImageResource(R.drawable.abc_rate_star_unchecked);
            showView(rateButton);
            highlightStars(2);
        } else if (v.getId() == R.id.btn_star_3) {
            rateText.setText(R.string.agc_go_feedback);
            star4.setImageResource(R.drawable.abc_rate_star_unchecked);
            star5.setImageResource(R.drawable.abc_rate_star_unchecked);
            showView(rateButton);
            highlightStars(3);
        } else if (v.getId() == R.id.btn_star_4) {
            rateText.setText(R.string.agc_go_feedback);
            star5.setImageResource(R.drawable.abc_rate_star_unchecked);
            showView(rateButton);
            highlightStars(4);
        } else if (v.getId() == R.id.btn_star_5) {
            rateText.setText(R.string.abc_go_rate);
            showView(rateButton);
            highlightStars(5);
        } else if (v.getId() == R.id.iv_rate) {
            // The branch rests only on the displayed text: any tap on stars 1–4 set the feedback
            // string, so feedback is sent; any other text, including the five-star prompt, opens
            // the store page.
            if (rateText.getText().equals(context.getString(R.string.agc_go_feedback))) {
                submitFeedback();
            } else {
                openStoreRating();
            }
        }
    }

    // Tạo hiệu ứng mờ dần cho ngôi sao
    private void fadeStars(long duration, ImageView... stars) {
        // Each star gets its own animator, started at once, so all of them fade in parallel. Star1
        // comes back to full alpha by itself; the others end at alpha 0 and stay invisible until
        // bounceStar sets their alpha back to 1.
        if (stars == null || stars.length == 0) return;

        for (ImageView star : stars) {
            ObjectAnimator animator;
            if (star == star1) {
                // Ngôi sao đầu tiên có hiệu ứng mờ dần rồi sáng rõ
                animator = ObjectAnimator.ofFloat(star, "alpha", 1f, 0f, 1f);
            } else {
                // Các ngôi sao khác chỉ mờ dần mà không sáng lại
                animator = ObjectAnimator.ofFloat(star, "alpha", 1f, 0f);
            }
            animator.setDuration(duration);
            animator.start();
        }
    }

    // Runnables cho từng ngôi sao
    private Runnable star1Runnable = new Runnable() {
        @Override
        public void run() {
            // Each runnable is a single fixed instance that highlightStars reposts, and every star
            // bounces for the same 248 ms.
            bounceStar(star1, 248);
        }
    };

    private Runnable star2Runnable = new Runnable() {
        @Override
        public void run() {
            bounceStar(star2, 248);
        }
    };

    private Runnable star3Runnable = new Runnable() {
        @Override
        public void run() {
            bounceStar(star3, 248);
        }
    };

    private Runnable star4Runnable = new Runnable() {
        @Override
        public void run() {
            bounceStar(star4, 248);
        }
    };

    private Runnable star5Runnable = new Runnable() {
        @Override
        public void run() {
            bounceStar(star5, 248);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here rather than in the constructor, so they exist once the dialog
        // is first created, for example by show().
        initViews();
    }


    /**
     * The context is kept so that closeDialog can check whether it is an Activity and so that the
     * preference writes have a context to use.
     */
    public RateDialog(@NonNull Context context) {
        super(context, R.style.RateDialogTheme);
        this.context = context;
    }

    /**
     * The checked image and full alpha are applied as soon as the scale animation starts, not when
     * it ends, so a star faded out by fadeStars reappears checked at the moment its runnable
     * fires. It then scales from 0.9 to 1.2 and back to 1.0 on both axes together.
     */
    private void bounceStar(ImageView star, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(star, "scaleX", 0.9f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(star, "scaleY", 0.9f, 1.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        animatorSet.start();
        star.setImageResource(R.drawable.abc_rate_star_checked);
        star.setAlpha(1.0f);
    }

    private void showView(View view) {
        // Runs on every star tap: the hand fades from its current alpha to 0 over 300 ms whenever
        // any of it is still visible.
        if(handView.getAlpha()>0f){
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(handView, "alpha",
                    handView.getAlpha(), 0f);
            alphaAnimator.setDuration(300);
            alphaAnimator.start();
        }
        // The slide plays only the first time the view becomes visible, so repeated star taps do
        // not replay it. It starts one view-height above its final place; a view that has never
        // been laid out has height 0 and simply appears there.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0);
        translateY.setDuration(300);
        translateY.start();
    }


    private void closeDialog() {
        // The local broadcast is sent before the lifecycle checks, so receivers are told even when
        // dismiss is skipped.
        Intent intent = new Intent("android.close.rate.dialog");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        if(context instanceof  Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing()){
                return;
            }
            // isDestroyed exists only from API 17, so older devices check only isFinishing. A
            // context that is not an Activity always leads to dismiss.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        dismiss();
    }
    private void submitFeedback() {
        // The finally block stores the feedback flag and closes the dialog even when sending
        // throws; the exception is only printed.
        try {
            FeedbackHelper.sendFeedback(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PrefHelper.putBoolean(context, "braralia_rate", "braralia_key_feedback", true);
            closeDialog();
        }
    }

    private void openStoreRating() {
        // This mirrors submitFeedback: the rate flag is written and the dialog closes whatever the
        // launch does.
        try {
            StoreLauncher.openRatingPage(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PrefHelper.putBoolean(context, "braralia_rate", "braralia_key_rate", true);
            closeDialog();
        }
    }

    private void initViews() {
        // Inflated with no parent because setContentView attaches it to the dialog window below.
        View rootView = View.inflate(context, R.layout.abc_dialog_rate,null);

        star1 = rootView.findViewById(R.id.btn_star_1);
        star1.setOnClickListener(this);
        star2 = rootView.findViewById(R.id.btn_star_2);
        star2.setOnClickListener(this);
        star3 = rootView.findViewById(R.id.btn_star_3);
        star3.setOnClickListener(this);
        star4 = rootView.findViewById(R.id.btn_star_4);
        star4.setOnClickListener(this);
        star5 = rootView.findViewById(R.id.btn_star_5);
        star5.setOnClickListener(this);

        rateButton = rootView.findViewById(R.id.iv_rate);
        rateButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_rate_close).setOnClickListener(this);
        rateText = rootView.findViewById(R.id.txt_rate);
        handView = rootView.findViewById(R.id.rate_hand);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window width is fixed at 280 dp, converted to pixels for this device.
        attributes.width = DensityUtil.dpToPx(context.getApplicationContext(), 280f);
        window.setAttributes(attributes);
        // With both cancel paths off, the back key and outside taps cannot close the dialog; only
        // the close icon or the two rate-button flows reach closeDialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Posting defers the intro until the current message has finished, so it starts after
        // dialog creation completes rather than inside onCreate.
        new Handler().post(() -> startHandAnimation());
    }

    private void startHandAnimation() {
        animateHand();
    }





    private void animateHand() {
        // The hand moves horizontally from 0 to 180 dp over 687 ms, and fillAfter keeps it at the
        // end position afterwards.
        TranslateAnimation animation = new TranslateAnimation(0, DensityUtil.dpToPx(getContext(),180), 0f, 0f);
        animation.setDuration(687);
        animation.setFillAfter(true);
        handView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The stars start their five-star flash as the hand starts moving. The last bounce
                // begins at 434 ms and ends at 682 ms, before the reset at roughly 687 + 300 ms.
                new Handler().post(() -> highlightFiveStars());
            }

            private void highlightFiveStars() {
                // Gọi hàm highlightStars để hiệu ứng các ngôi sao từ 1 đến 5
                highlightStars(5);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 300 ms pause lets the final bounce finish before the images go back to
                // unchecked. Alpha stays at 1 because bounceStar restored it.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    resetStars();
                },300);

            }

            // Đặt lại tất cả các ngôi sao về trạng thái không được chọn
            private void resetStars() {
                star1.setImageResource(R.drawable.abc_rate_star_unchecked);
                star2.setImageResource(R.drawable.abc_rate_star_unchecked);
                star3.setImageResource(R.drawable.abc_rate_star_unchecked);
                star4.setImageResource(R.drawable.abc_rate_star_unchecked);
                star5.setImageResource(R.drawable.abc_rate_star_unchecked);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.start();
    }



    /**
     * Counts 1–4 are matched exactly; any other value, including 0, negatives or values above 5,
     * takes the five-star branch. All chosen stars fade together over 186 ms, and star k bounces
     * at 186 + 62·(k−1) ms. For example, starCount 3 gives bounces at 186, 248 and 310 ms, so the
     * faded stars reappear one by one from left to right.
     */
    private void highlightStars(int starCount) {
        if (starCount == 1) {
            fadeStars(186,star1);
            handler.postDelayed(star1Runnable, 186);
        } else if (starCount == 2) {
            fadeStars(186,star1, star2);
            handler.postDelayed(star1Runnable, 186);
            handler.postDelayed(star2Runnable, 248);
        } else if (starCount == 3) {
            fadeStars(186,star1, star2, star3);
            handler.postDelayed(star1Runnable, 186);
            handler.postDelayed(star2Runnable, 248);
            handler.postDelayed(star3Runnable, 310);
        } else if (starCount == 4) {
            fadeStars(186,star1, star2, star3, star4);
            handler.postDelayed(star1Runnable, 186);
            handler.postDelayed(star2Runnable, 248);
            handler.postDelayed(star3Runnable, 310);
            handler.postDelayed(star4Runnable, 372);
        } else {
            fadeStars(186,star1, star2, star3, star4, star5);
            handler.postDelayed(star1Runnable, 186);
            handler.postDelayed(star2Runnable, 248);
            handler.postDelayed(star3Runnable, 310);
            handler.postDelayed(star4Runnable, 372);
            handler.postDelayed(star5Runnable, 434);
        }
    }
}
