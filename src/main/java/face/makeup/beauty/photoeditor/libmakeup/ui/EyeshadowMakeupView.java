/*
 * Builds the eyeshadow panel: a horizontal list of eyeshadow styles from EyeshadowAdapter and an
 * intensity seek bar, both reporting to one OnEyeshadowChangeListener. A pick records its
 * position, notifies the listener, and then shows or hides the seek bar. Intensity is reset to 60
 * only when the previous pick was position 0. Each callback requires a non-null listener.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.EyeshadowItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.EyeshadowAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyeshadowMakeupView extends SimpleFuncView {
    private OnEyeshadowChangeListener listener;
    /**
     * Starts at 0, so the first non-zero pick is treated as coming from 0 and resets intensity.
     */
    private int selectedIndex = 0;

    public EyeshadowMakeupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_eyeshadow;
    }

    @Override
    protected void initContent() {
        initControlPanel();
    }

    private void initControlPanel() {
        PACountSingleDirectShadowSeekBar intensitySeekBar = findViewById(R.id.seekbar_adjust_eyeshadow_progress);
        RecyclerView eyeshadowPager;
        // Deferred initial value. The programmatic setProgress reaches onProgressChanged and so a
        // listener attached after construction.
        post(() -> intensitySeekBar.setProgress(60));
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onIntensityChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The final value is reported once more when the drag stops.
                    listener.onIntensityChanged(seekBar.getProgress());
                }
            }
        });
        eyeshadowPager = findViewById(R.id.list_eyeshadow);
        // RecyclerView.HORIZONTAL is the same orientation constant as the LinearLayoutManager one
        // used in the other panels.
        eyeshadowPager.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        EyeshadowAdapter itemListAdapter = new EyeshadowAdapter(getContext());
        eyeshadowPager.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener((item, position) -> onEyeshadowSelected(intensitySeekBar, item, position));
    }

    private void onEyeshadowSelected(PACountSingleDirectShadowSeekBar intensitySeekBar, EyeshadowItem eyeshadowItem, int position) {
        // Example: picks 0, 2, 3 reset progress to 60 on the pick of 2 only. A pick of 0 in
        // between makes the next non-zero pick reset again.
        int lastIndex = selectedIndex;
        selectedIndex = position;
        if (listener != null) {
            listener.onEyeshadowTypeSelected(eyeshadowItem, position);
        }
        if (position == 0) {
            // Hidden with INVISIBLE, which keeps the space it takes in the layout.
            intensitySeekBar.setVisibility(INVISIBLE);
        } else {
            intensitySeekBar.setVisibility(VISIBLE);
            if (lastIndex == 0) {
                intensitySeekBar.setProgress(60);
            }
        }
    }

    public void setOnMakeupEyeshadowListener(OnEyeshadowChangeListener listener) {
        this.listener = listener;
    }

    public interface OnEyeshadowChangeListener {
        void onIntensityChanged(int position);

        void onEyeshadowTypeSelected(EyeshadowItem eyeshadowItem, int position);
    }

}
