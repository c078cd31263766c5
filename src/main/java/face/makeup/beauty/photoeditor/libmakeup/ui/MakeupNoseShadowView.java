/*
 * Shows one nose-shadow strength bar that starts at 0. Each value change, whether from a drag or
 * from code, goes to onNoseShadowProgressChanged. Lifting the finger sends the final value to
 * onNoseShadowCommitted.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupNoseShadowView extends SimpleFuncView {
    private MakeupNoseShadowView.NoseShadowListener listener;

    public MakeupNoseShadowView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_noseshadow;
    }

    @Override
    protected void initContent() {
        final PACountSingleDirectSeekBar progressBar = this.findViewById(R.id.seekbar_adjust_noseshadow_progress);
        // Posted so the initial 0 is set later on the UI thread, after initContent returns.
        this.post(() -> {
            progressBar.setProgress(0);
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Has no fromUser check, so the listener also gets live values for changes made in
            // code.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MakeupNoseShadowView.this.listener != null) {
                    MakeupNoseShadowView.this.listener.onNoseShadowProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Runs once per drag, so the committed value arrives after all the live updates of
            // that drag.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupNoseShadowView.this.listener != null) {
                    MakeupNoseShadowView.this.listener.onNoseShadowCommitted(seekBar.getProgress());
                }

            }
        });
    }

    /**
     * Setting null stops both callbacks.
     */
    public void setOnMakeupNoseShadowListener(MakeupNoseShadowView.NoseShadowListener make3DNoseShadowListener) {
        this.listener = make3DNoseShadowListener;
    }

    public interface NoseShadowListener {
        void onNoseShadowProgressChanged(int progress);

        void onNoseShadowCommitted(int progress);
    }
}
