/*
 * Shows one smoothing seek bar that starts at 0 and splits its updates for an
 * OnMakeupSmoothListener. Every progress change goes to onSmoothValueChanged, and the value at
 * release goes to onSmoothValueCommitted.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class SmoothMakeupPanel extends SimpleFuncView {
    private OnMakeupSmoothListener listener;

    public SmoothMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupSmoothListener(OnMakeupSmoothListener l) {
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_smooth;
    }

    @Override
    protected void initContent() {
        PACountSingleDirectSeekBar smoothSeek = findViewById(R.id.seekbar_adjust_smooth_progress);
        // Posted, so the start value of 0 is set on a later UI-thread pass.
        post(() -> smoothSeek.setProgress(0));
        smoothSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked here, so changes made by code reach the listener as well
                // as drags.
                if (listener != null) {
                    listener.onSmoothValueChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent once per drag, on release. This gives the listener a separate call carrying
                // the settled value after the stream of live changes.
                if (listener != null) {
                    listener.onSmoothValueCommitted(seekBar.getProgress());
                }
            }
        });
    }

    public interface OnMakeupSmoothListener {
        void onSmoothValueChanged(int alpha);

        void onSmoothValueCommitted(int alpha);
    }
}
