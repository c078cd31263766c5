/*
 * Builds the contour panel and relays picks and intensity to an OnMakeupContourListener. The panel
 * has one intensity seek bar with a default of 30 and a horizontal style list whose adapter is
 * built from the context alone. Style picks go through onContourStyleSelected, which treats
 * position 0 as no contour and hides the seek bar. Moving from 0 to a style restores the default
 * of 30.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.ContourItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.ContourListAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class ContourMakeupPanel extends SimpleFuncView {
    private OnMakeupContourListener listener;
    /**
     * Last picked style position. 0 means no contour.
     */
    private int selectedIndex = 0;

    public ContourMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupContourListener(OnMakeupContourListener l) {
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_contour;
    }

    @Override
    protected void initContent() {
        Context context = getContext();
        PACountSingleDirectShadowSeekBar seekBar = findViewById(R.id.seekbar_adjust_contour_progress);
        // Posted, so the default is set on a later UI-thread pass. As a programmatic change it is
        // not forwarded to the listener.
        post(() -> seekBar.setProgress(30));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // User drags are relayed live, and the settled value is sent again on release.
                // Values set by code are not relayed.
                if (listener != null && fromUser) {
                    listener.onContourValueChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onContourValueChanged(seekBar.getProgress());
                }
            }
        });

        RecyclerView styleList = findViewById(R.id.list_contour);
        styleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ContourListAdapter adapter = new ContourListAdapter(context);
        styleList.setAdapter(adapter);
        adapter.setOnSelectListener(
                (contour, tag) -> onContourStyleSelected(seekBar, contour, tag)
        );

    }

    private void onContourStyleSelected(
            PACountSingleDirectShadowSeekBar seekBar, ContourItem style, int pos
    ) {
        // Example: with selectedIndex 0, picking 2 makes the seek bar reappear at 30. Picking 5
        // next keeps the current intensity.
        boolean seekBarReset = false;
        if (pos != selectedIndex) {
            seekBarReset = selectedIndex == 0;
            selectedIndex = pos;
        }
        if (listener != null) {
            listener.onContourStyleChanged(style, pos);
        }

        if (pos == 0) {
            seekBar.setVisibility(View.INVISIBLE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            if (seekBarReset) {
                seekBar.setProgress(30);
            }
        }
    }

    public interface OnMakeupContourListener {
        void onContourStyleChanged(ContourItem blush, int pos);

        void onContourValueChanged(int alpha);
    }
}
