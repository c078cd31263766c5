/*
 * Builds the eyeglass panel and relays choices to an OnMakeupEyeglassListener. The panel has a
 * strength seek bar (default 100) and a horizontal eyeglass list. Unlike the other panels, it
 * keeps the seek bar and adapter in fields, so clearSelection can return the panel to position 0
 * from outside. Both selection paths share selectedIndex, so after a clear the next non-zero pick
 * restores the default of 100.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.EyeglassItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.EyeglassAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyeglassMakeupPanel extends SimpleFuncView {
    private OnMakeupEyeglassListener listener;

    /**
     * Set in initContent and null before that, which is why clearSelection checks it.
     */
    private PACountSingleDirectShadowSeekBar seekBar;

    private EyeglassAdapter adapter;
    private int selectedIndex = 0;

    public EyeglassMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupEyeglassListener(OnMakeupEyeglassListener l) {
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_eyeglass;
    }

    @Override
    protected void initContent() {
        Context context = getContext();

        seekBar = findViewById(R.id.seekbar_adjust_eyeglass_progress);
        // Posted, so the default of 100 is applied on a later UI-thread pass. fromUser is false,
        // so it is not reported.
        post(this::resetEyeglassProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null && fromUser) {
                    listener.onEyeglassProgressChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onEyeglassProgressChanged(seekBar.getProgress());
                }
            }
        });

        RecyclerView styleList = findViewById(R.id.list_eyeglass);
        styleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new EyeglassAdapter(context);
        styleList.setAdapter(adapter);
        adapter.setOnItemClickListener(
                (eyeglass, tag) -> onEyeglassStyleSelected(eyeglass, tag)
        );

    }

    /**
     * Can be called before initContent: the null checks skip the views. It still resets
     * selectedIndex and calls the listener with a null item and position 0, so listeners must
     * handle a null eyeglass.
     */
    public void clearSelection(){
        selectedIndex = 0;
        if(seekBar != null) {
            seekBar.setVisibility(View.INVISIBLE);
        }
        if(adapter != null) {
            adapter.selectPosition(0);
        }
        if (listener != null) {
            listener.onEyeglassStyleChanged(null, 0);
        }
    }

    private void resetEyeglassProgress() {
        seekBar.setProgress(100);
    }

    private void onEyeglassStyleSelected(EyeglassItem style, int pos) {
        // Moving from position 0 to a style resets the strength to 100. Example: with
        // selectedIndex 0, picking 3 shows the bar at 100, and a later pick of 4 keeps the user's
        // value.
        boolean seekBarReset = false;
        if (pos != selectedIndex) {
            seekBarReset = selectedIndex == 0;
            selectedIndex = pos;
        }
        if (listener != null) {
            listener.onEyeglassStyleChanged(style, pos);
        }

        if (pos == 0) {
            seekBar.setVisibility(View.INVISIBLE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            if (seekBarReset) {
                seekBar.setProgress(100);
            }
        }
    }


    public interface OnMakeupEyeglassListener {
        void onEyeglassProgressChanged(int alpha);
        void onEyeglassStyleChanged(EyeglassItem eyeglass, int pos);
    }
}
