/*
 * Lets the user choose a hat from a horizontal list and set its strength with a seek bar that
 * defaults to 100. handleHat notifies the listener, hides the bar for position 0 and otherwise
 * shows it, resetting it to 100 only when arriving from position 0. Progress reaches the listener
 * only from user drags and on release. reset returns the view to position 0 from outside.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.HatItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.HatListAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupHatView extends SimpleFuncView {
    private int selectedIndex = 0;
    private PACountSingleDirectShadowSeekBar progressBar;
    private HatListAdapter hatAdapter;
    private MakeupHatView.HatListener listener;

    public MakeupHatView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_hat;
    }

    @Override
    protected void initContent() {
        this.progressBar = this.findViewById(R.id.seekbar_adjust_hat_progress);
        // Applied later through post instead of directly inside initContent.
        this.post(() -> {
            this.applyDefaultProgress();
        });
        this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the listener from hearing the posted default and the
                // reset to 100 in handleHat.
                if (MakeupHatView.this.listener != null && fromUser) {
                    MakeupHatView.this.listener.onHatProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupHatView.this.listener != null) {
                    MakeupHatView.this.listener.onHatProgressChanged(seekBar.getProgress());
                }

            }
        });
        RecyclerView hatList = this.findViewById(R.id.list_hat);
        hatList.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        this.hatAdapter = new HatListAdapter(this.getContext());
        hatList.setAdapter(this.hatAdapter);
        this.hatAdapter.setOnSelectListener((item, position) -> {
            this.handleHat(item, position);
        });
    }

    private void applyDefaultProgress() {
        this.progressBar.setProgress(100);
    }

    /**
     * Keeps the strength when moving between hats. Going 0 → 3 sets 100; going 3 → 5 then leaves
     * whatever value the user chose.
     */
    private void handleHat(HatItem hatItem, int position) {
        int lastIndex = this.selectedIndex;
        this.selectedIndex = position;
        if (this.listener != null) {
            this.listener.onHatSelectedChanged(hatItem, position);
        }

        if (position == 0) {
            this.progressBar.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            if (lastIndex == 0) {
                this.progressBar.setProgress(100);
            }
        }

    }

    /**
     * Moves the selection to position 0, hides the bar and tells the listener with a null hat.
     * selectedIndex becomes 0, so the next non-zero pick restores the strength to 100. Fields are
     * null-checked, so calling this before initContent assigns them throws no exception.
     */
    public void reset() {
        this.selectedIndex = 0;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }

        if (this.hatAdapter != null) {
            this.hatAdapter.setSelectedPosition(0);
        }

        if (this.listener != null) {
            this.listener.onHatSelectedChanged((HatItem) null, 0);
        }

    }

    public void setOnMakeupHatListener(MakeupHatView.HatListener makeupHatListener) {
        this.listener = makeupHatListener;
    }

    public interface HatListener {
        void onHatProgressChanged(int progress);

        void onHatSelectedChanged(HatItem hat, int position);
    }
}
