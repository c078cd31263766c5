/*
 * Builds the blush panel and relays the user's choices to an OnMakeupBlushListener. The panel has
 * a strength seek bar, a vertical list of blush colors and a horizontal list of blush styles, and
 * both lists are filled from one BlushDataProvider. initContent wires the widgets once, and style
 * picks then go through onBlushStyleSelected. That method uses selectedIndex to decide whether to
 * show the controls and whether to restore the default strength of 40. Position 0 of the style
 * list means no blush and hides both the seek bar and the color list. Nothing is reported while no
 * listener is set.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.BlushItem;
import makeupkit.data.face.beauty.makeup.style.lip.BlushDataProvider;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.BlushStyleListAdapter;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.ColorListAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class BlushMakeupPanel extends SimpleFuncView {
    private OnMakeupBlushListener listener;
    /**
     * Position of the last picked style. 0 is the no-blush entry, and moving off it is what
     * triggers the strength reset.
     */
    private int selectedIndex = 0;

    public BlushMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupBlushListener(OnMakeupBlushListener l) {
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_blush;
    }

    @Override
    protected void initContent() {
        Context context = getContext();
        PACountSingleDirectShadowSeekBar seekBar = findViewById(R.id.seekbar_adjust_blush_progress);
        // Posted, so the default runs later on the UI thread. SeekBar reports a programmatic
        // change with fromUser false, so the listener is not told about it.
        post(() -> seekBar.setProgress(40));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are relayed live. Values set by code, such as the reset to 40,
                // are skipped here.
                if (listener != null && fromUser) {
                    listener.onBlushStrengthChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the final value is sent again even if it matches the last live
                // update, so every drag ends with the settled strength.
                if (listener != null) {
                    listener.onBlushStrengthChanged(seekBar.getProgress());
                }
            }
        });

        BlushDataProvider blushDataProvider = new BlushDataProvider();

        RecyclerView colorList = findViewById(R.id.list_blush_color);
        // With change animations off, color rows don't cross-fade each time a selection change
        // rebinds them.
        if(colorList.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator) colorList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        colorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ColorListAdapter colorAdapter = new ColorListAdapter(context, blushDataProvider.getColors());
        colorList.setAdapter(colorAdapter);
        colorAdapter.setOnSelectListener((color, tag) -> onBlushColorSelected(color, tag));

        RecyclerView styleList = findViewById(R.id.list_blush);
        styleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        BlushStyleListAdapter adapter = new BlushStyleListAdapter(context, blushDataProvider.getStyles());
        styleList.setAdapter(adapter);
        adapter.setOnSelectListener(
                (style, tag) -> onBlushStyleSelected(seekBar, colorList, style, tag)
        );

    }

    private void onBlushStyleSelected(
            PACountSingleDirectShadowSeekBar seekBar, RecyclerView colorList, BlushItem style, int pos
    ) {
        // The strength resets only when moving from position 0 to another style. Example: with
        // selectedIndex 0, picking 3 resets the strength to 40 and sets selectedIndex to 3.
        // Picking 5 next keeps the user's strength, and picking the same style again changes
        // nothing.
        boolean seekBarReset = false;
        if (pos != selectedIndex) {
            seekBarReset = selectedIndex == 0;
            selectedIndex = pos;
        }
        if (listener != null) {
            listener.onBlushStyleChanged(style, pos);
        }

        // INVISIBLE is used rather than GONE, so the hidden controls keep their space and the
        // panel height stays the same.
        if (pos == 0) {
            seekBar.setVisibility(View.INVISIBLE);
            colorList.setVisibility(View.INVISIBLE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.VISIBLE);
            if (seekBarReset) {
                seekBar.setProgress(40);
            }
        }
    }

    private void onBlushColorSelected(ColorItem color, int pos) {
        if (listener != null) {
            listener.onBlushColorChanged(color);
        }
    }

    public interface OnMakeupBlushListener {
        void onBlushColorChanged(ColorItem style);

        void onBlushStrengthChanged(int alpha);

        void onBlushStyleChanged(BlushItem color, int pos);
    }
}
