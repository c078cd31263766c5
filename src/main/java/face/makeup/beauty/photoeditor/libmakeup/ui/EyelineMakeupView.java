/*
 * Builds the eyeliner panel. One EyelineLoader fills a horizontal style list and a vertical color
 * list, and a seek bar sets intensity, all reporting to one OnEyelineChangeListener. A style pick
 * goes through onEyelineSelected. It stores the position in selectedIndex, notifies the listener,
 * and then toggles the seek bar and color list together. For position 0 both are hidden, and for
 * any other position both are shown and intensity is reset to 60 when coming from 0.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.EyelineItem;
import app.makeup.core.res.face.style.loader.EyelineLoader;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.ColorListAdapter;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.EyelineAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyelineMakeupView extends SimpleFuncView {
    private OnEyelineChangeListener listener;
    /**
     * Starts at 0, so the first pick of a non-zero style counts as coming from 0 and gets
     * intensity 60.
     */
    private int selectedIndex = 0;

    public EyelineMakeupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_eyeline;
    }

    @Override
    protected void initContent() {
        initControlPanel();
    }

    private void initControlPanel() {
        PACountSingleDirectShadowSeekBar intensitySeekBar = findViewById(R.id.seekbar_adjust_eyeline_progress);
        RecyclerView eyelinePager;
        RecyclerView eyelineColorPager;
        // Posted initial value. Since setProgress also reaches onProgressChanged, the listener
        // hears 60 when it changes the progress.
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
                    // Sends the value once more on release, after the per-step calls above.
                    listener.onIntensityChanged(seekBar.getProgress());
                }
            }
        });
        EyelineLoader eyeLineLoader = new EyelineLoader();
        eyelineColorPager = findViewById(R.id.list_eyeline_color);
        // Change animations are off, so rebinding a color row on selection redraws it without a
        // fade.
        if (eyelineColorPager.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) eyelineColorPager.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        eyelineColorPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ColorListAdapter colorListAdapter = new ColorListAdapter(getContext(), eyeLineLoader.getColors());
        eyelineColorPager.setAdapter(colorListAdapter);
        // Only the ColorItem is forwarded, and the position is ignored.
        colorListAdapter.setOnSelectListener((item, position) -> dispatchColorSelected(item, position));
        eyelinePager = findViewById(R.id.list_eyeline);
        eyelinePager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        EyelineAdapter itemListAdapter = new EyelineAdapter(getContext(), eyeLineLoader.getItems());
        eyelinePager.setAdapter(itemListAdapter);
        // The seek bar and color list are captured by the lambda rather than kept in fields.
        itemListAdapter.setOnItemClickListener((item, position) -> onEyelineSelected(intensitySeekBar, eyelineColorPager, item, position));
    }

    private void dispatchColorSelected(ColorItem item, int position) {
        if (listener != null) {
            listener.onEyelineColorSelected(item);
        }
    }

    private void onEyelineSelected(PACountSingleDirectShadowSeekBar intensitySeekBar, RecyclerView eyelineColorPager, EyelineItem item, int position) {
        // For picks 0 then 1, lastIndex is 0 and progress goes back to 60. For picks 1 then 2,
        // lastIndex is 1 and progress is kept.
        int lastIndex = selectedIndex;
        selectedIndex = position;
        if (listener != null) {
            // The type is reported before a possible setProgress(60), so the listener gets the
            // style before its reset intensity.
            listener.onEyelineTypeSelected(item, position);
        }
        if (position == 0) {
            intensitySeekBar.setVisibility(INVISIBLE);
            eyelineColorPager.setVisibility(INVISIBLE);
        } else {
            intensitySeekBar.setVisibility(VISIBLE);
            eyelineColorPager.setVisibility(VISIBLE);
            if (lastIndex == 0) {
                intensitySeekBar.setProgress(60);
            }
        }
    }

    public void setOnMakeupEyelineListener(OnEyelineChangeListener listener) {
        this.listener = listener;
    }

    public interface OnEyelineChangeListener {
        void onIntensityChanged(int position);

        void onEyelineTypeSelected(EyelineItem eyelineItem, int position);

        void onEyelineColorSelected(ColorItem colorItem);
    }

}
