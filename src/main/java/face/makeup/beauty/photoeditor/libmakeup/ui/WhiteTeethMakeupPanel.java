/*
 * Shows one teeth-whitening seek bar that starts at 0 and reports to an OnMakeupWhiteTeethListener
 * through two calls. onWhiteTeethValueChanged receives every progress change, and
 * onWhiteTeethValueCommitted receives the value at release.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class WhiteTeethMakeupPanel extends SimpleFuncView {
    private OnMakeupWhiteTeethListener listener;

    public WhiteTeethMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupWhiteTeethListener(OnMakeupWhiteTeethListener l) {
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_whiteteeth;
    }

    @Override
    protected void initContent() {
        // Posted, so progress starts at 0 on a later UI-thread pass.
        PACountSingleDirectSeekBar smoothSeek = findViewById(R.id.seekbar_adjust_whiteteeth_progress);
        post(() -> smoothSeek.setProgress(0));
        smoothSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the panels that have style lists, fromUser is not checked here, so
                // changes set by code are also reported.
                if (listener != null) {
                    listener.onWhiteTeethValueChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fires once when the finger lifts and carries the settled value, separately from
                // the live updates.
                if (listener != null) {
                    listener.onWhiteTeethValueCommitted(seekBar.getProgress());
                }
            }
        });
    }


    public interface OnMakeupWhiteTeethListener {
        void onWhiteTeethValueCommitted(int alpha);

        void onWhiteTeethValueChanged(int alpha);
    }

}
