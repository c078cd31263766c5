/*
 * Shows one oil-free strength bar that starts at 0. Live values go to onOilFreeProgressChanged on
 * every change, including changes made in code. The value at the end of a drag goes to
 * onOilFreeCommitted.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupOilFreeView extends SimpleFuncView {
    private MakeupOilFreeView.OilFreeListener listener;

    public MakeupOilFreeView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_oilfree;
    }

    @Override
    protected void initContent() {
        PACountSingleDirectSeekBar progressBar = this.findViewById(R.id.seekbar_adjust_oilfree_progress);
        // The starting value of 0 is applied through post, on a later pass of the UI thread.
        this.post(() -> {
            progressBar.setProgress(0);
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs without a fromUser check, so changes made in code are reported as live
                // values too.
                if (MakeupOilFreeView.this.listener != null) {
                    MakeupOilFreeView.this.listener.onOilFreeProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The commit carries the bar's value at the end of the drag, after that drag's live
            // updates.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupOilFreeView.this.listener != null) {
                    MakeupOilFreeView.this.listener.onOilFreeCommitted(seekBar.getProgress());
                }

            }
        });
    }

    /**
     * A null listener silences both callbacks.
     */
    public void setOnMakeupOilFreeListener(MakeupOilFreeView.OilFreeListener makeup3DOilFreeListener) {
        this.listener = makeup3DOilFreeListener;
    }

    public interface OilFreeListener {
        void onOilFreeProgressChanged(int progress);

        void onOilFreeCommitted(int progress);
    }
}
