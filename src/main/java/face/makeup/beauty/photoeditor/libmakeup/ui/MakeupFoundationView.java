/*
 * Lets the user pick a foundation shade from a horizontal list and set its strength with a seek
 * bar. Shade clicks go through selectFoundation, which tells the listener and shows or hides the
 * bar. The bar reports its value on every change and again on release. selectedIndex is the only
 * state kept between clicks and starts at 0, the position that hides the bar.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.FoundationItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.FoundationAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupFoundationView extends SimpleFuncView {
    private MakeupFoundationView.FoundationListener listener;
    private int selectedIndex = 0;

    public MakeupFoundationView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_foundation;
    }

    @Override
    protected void initContent() {
        final PACountSingleDirectShadowSeekBar progressBar = this.findViewById(R.id.seekbar_adjust_foundation_progress);
        // Posted to run later on the UI thread rather than inside initContent. Because
        // onProgressChanged has no fromUser check, a listener that is already set also hears this
        // 55.
        this.post(() -> progressBar.setProgress(55));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for changes made in code too, including the reset in selectFoundation, so the
            // listener sees every value the bar takes.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MakeupFoundationView.this.listener != null) {
                    MakeupFoundationView.this.listener.onFoundationProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Sends the final value once more when the drag ends, so the listener may receive the
            // same number twice.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupFoundationView.this.listener != null) {
                    MakeupFoundationView.this.listener.onFoundationProgressChanged(seekBar.getProgress());
                }

            }
        });
        RecyclerView list = this.findViewById(R.id.list_foundation);
        list.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        FoundationAdapter adapter = new FoundationAdapter(this.getContext());
        list.setAdapter(adapter);
        // Each click carries both the item and its list position; the position drives the bar's
        // visibility.
        adapter.setOnItemClickListener((item, position) -> {
            this.selectFoundation(progressBar, item, position);
        });
    }

    /**
     * Position 0 hides the bar with INVISIBLE, which keeps its space. Other positions show it.
     * The bar resets to 55 only when the previous index was 0, so moving between non-zero
     * items keeps the chosen strength. The listener hears onFoundationSelectedChanged before that 55.
     */
    private void selectFoundation(PACountSingleDirectShadowSeekBar progressBar, FoundationItem foundationColor, int position) {
        // Captured before it is overwritten so the reset rule can compare the old and new
        // positions.
        int lastIndex = this.selectedIndex;
        this.selectedIndex = position;
        if (this.listener != null) {
            this.listener.onFoundationSelectedChanged(foundationColor, position);
        }

        if (position == 0) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (lastIndex == 0) {
                progressBar.setProgress(55);
            }
        }

    }

    public void setOnMakeupFoundationListener(MakeupFoundationView.FoundationListener listener) {
        this.listener = listener;
    }

    public interface FoundationListener {
        void onFoundationSelectedChanged(FoundationItem item, int position);

        void onFoundationProgressChanged(int progress);
    }
}
