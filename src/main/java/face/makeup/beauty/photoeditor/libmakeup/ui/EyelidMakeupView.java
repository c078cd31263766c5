/*
 * Builds the eyelid panel: a horizontal list of eyelid styles from EyelidAdapter and an intensity
 * seek bar, both reporting to one OnEyelidChangeListener. A style pick records its position, tells
 * the listener, and then hides the seek bar for position 0 or shows it otherwise. Every callback
 * is skipped while no listener is set.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.EyelidItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.EyelidAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyelidMakeupView extends SimpleFuncView {
    private OnEyelidChangeListener listener;
    /**
     * Last picked position, starting at 0, which lets the first non-zero pick restore the default
     * intensity of 80.
     */
    private int selectedIndex = 0;

    public EyelidMakeupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_eyelid;
    }

    @Override
    protected void initContent() {
        initControlPanel();
    }

    private void initControlPanel() {
        PACountSingleDirectShadowSeekBar intensitySeekBar = findViewById(R.id.seekbar_adjust_eyelid_progress);
        RecyclerView eyelidPager;
        // Deferred with post so the default of 80 is set after construction. Because a
        // programmatic change reaches onProgressChanged, a listener set by then receives it.
        post(() -> intensitySeekBar.setProgress(80));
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
                    // The drag's end repeats the final value that onProgressChanged has already
                    // sent.
                    listener.onIntensityChanged(seekBar.getProgress());
                }
            }
        });
        eyelidPager = findViewById(R.id.list_eyelid);
        eyelidPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        EyelidAdapter itemListAdapter = new EyelidAdapter(getContext());
        eyelidPager.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener((item, position) -> onEyelidSelected(intensitySeekBar, item, position));
    }

    private void onEyelidSelected(PACountSingleDirectShadowSeekBar intensitySeekBar, EyelidItem eyelidItem, int position) {
        // Example: going from 0 to 2 resets progress to 80. Going from 2 to 4 leaves the user's
        // value, and going back to 0 only hides the bar.
        int lastIndex = selectedIndex;
        selectedIndex = position;
        if (listener != null) {
            listener.onEyelidTypeSelected(eyelidItem, position);
        }
        if (position == 0) {
            // INVISIBLE keeps the bar's space, so the layout does not jump when styles are
            // switched.
            intensitySeekBar.setVisibility(INVISIBLE);
        } else {
            intensitySeekBar.setVisibility(VISIBLE);
            if (lastIndex == 0) {
                intensitySeekBar.setProgress(80);
            }
        }
    }

    public void setOnMakeupEyelidListener(OnEyelidChangeListener listener) {
        this.listener = listener;
    }

    public interface OnEyelidChangeListener {
        void onIntensityChanged(int position);

        void onEyelidTypeSelected(EyelidItem eyelidItem, int position);
    }

}
