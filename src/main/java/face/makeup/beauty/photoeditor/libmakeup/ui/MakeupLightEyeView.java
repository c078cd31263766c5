/*
 * Shows a single bright-eye strength bar that starts at 0. Every value change goes to
 * onLightEyeProgressChanged, including changes made in code. Releasing the bar sends the final
 * value to onLightEyeProgressCommitted, so the listener can tell live updates from the end of a
 * drag.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupLightEyeView extends SimpleFuncView {
    private MakeupLightEyeView.LightEyeListener listener;

    public MakeupLightEyeView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_lighteye;
    }

    @Override
    protected void initContent() {
        PACountSingleDirectSeekBar progressBar = this.findViewById(R.id.seekbar_adjust_lighteye_progress);
        this.post(() -> {
            progressBar.setProgress(0);
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // There is no fromUser check, so the posted setProgress(0) also goes through this
            // path.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MakeupLightEyeView.this.listener != null) {
                    MakeupLightEyeView.this.listener.onLightEyeProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Called once per drag, after any number of live updates.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupLightEyeView.this.listener != null) {
                    MakeupLightEyeView.this.listener.onLightEyeProgressCommitted(seekBar.getProgress());
                }

            }
        });
    }

    /**
     * A null listener turns off both callbacks.
     */
    public void setOnMakeupLightEyeListener(MakeupLightEyeView.LightEyeListener makeKumtLightEyeListener) {
        this.listener = makeKumtLightEyeListener;
    }

    public interface LightEyeListener {
        void onLightEyeProgressChanged(int progress);

        void onLightEyeProgressCommitted(int progress);
    }
}
