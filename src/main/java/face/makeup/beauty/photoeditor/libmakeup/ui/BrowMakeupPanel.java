/*
 * Builds the eyebrow panel and relays every change to an OnMakeupBrowListener. The panel has two
 * seek bars (blur, default 80, and strength, default 70), a vertical color list, a horizontal
 * style list and a button that cycles the brow position. Both lists are filled from one
 * BrowDataProvider. Style picks pass through onBrowStyleSelected, which keeps selectedIndex and
 * treats position 0 as no brow: it hides all three controls, and moving off it restores both
 * defaults. The position button keeps its own state in browStyle, separate from the style
 * selection.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import lib.photo.editor.base.makeup.res.BrowItem;
import lib.photo.editor.base.makeup.res.ColorItem;
import makeupkit.data.face.beauty.makeup.style.lip.BrowDataProvider;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.BrowListAdapter;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.ColorListAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class BrowMakeupPanel extends SimpleFuncView {
    private OnMakeupBrowListener listener;

    /**
     * Brow position: 1 (Low), 2 (Middle) or 3 (High). It starts at Middle, and only the click
     * handler changes it, always to a value from 1 to 3.
     */
    private int browStyle = 2;
    /**
     * Last picked style position. 0 is the no-brow entry.
     */
    private int selectedIndex = 0;

    public BrowMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupBrowListener(OnMakeupBrowListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_brow;
    }

    @Override
    protected void initContent() {
        Context context = getContext();
        PACountSingleDirectShadowSeekBar blurSeekBar = findViewById(R.id.seekbar_adjust_brow_blur);
        // The default blur is applied later on the UI thread. The change arrives with fromUser
        // false, so the listener is not notified.
        post(() -> blurSeekBar.setProgress(80));
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Live updates are sent only for user drags. onStopTrackingTouch below sends the
                // final value once more.
                if (listener != null && fromUser) {
                    listener.onBrowBlurChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onBrowBlurChanged(seekBar.getProgress());
                }
            }
        });

        PACountSingleDirectShadowSeekBar progressSeekBar = findViewById(R.id.seekbar_adjust_brow_progress);
        // The default strength of 70 is set the same way as the blur default and is likewise not
        // reported.
        post(() -> progressSeekBar.setProgress(70));
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null && fromUser) {
                    listener.onBrowProgressChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onBrowProgressChanged(seekBar.getProgress());
                }
            }
        });

        BrowDataProvider browDataProvider = new BrowDataProvider();

        RecyclerView colorList = findViewById(R.id.list_brow_color);
        // Disabling change animations keeps color rows from cross-fading when a selection rebinds
        // them.
        if(colorList.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator) colorList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        colorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ColorListAdapter colorAdapter = new ColorListAdapter(context, browDataProvider.getColors());
        colorList.setAdapter(colorAdapter);
        colorAdapter.setOnSelectListener((color, tag) -> onBrowColorSelected(color, tag));

        RecyclerView styleList = findViewById(R.id.list_brow);
        styleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        BrowListAdapter browListAdapter = new BrowListAdapter(context, browDataProvider.getStyles());
        styleList.setAdapter(browListAdapter);
        browListAdapter.setOnSelectListener(
                (brow, tag) -> onBrowStyleSelected(blurSeekBar, progressSeekBar, colorList, brow, tag)
        );

        ImageView imageView = findViewById(R.id.iv_brow_location);
        TextView txtBrowLocation = findViewById(R.id.txt_brow_location);
        // Each click moves one step through the positions. Starting from 2, clicks give 3 (High),
        // then 1 (Low), then 2 (Middle). The icon and label are updated before the listener
        // receives the new value.
        findViewById(R.id.btn_change_brow_location).setOnClickListener(v -> {
            if (browStyle == 1) {
                browStyle = 2;
                imageView.setBackgroundResource(R.drawable.abc_makeup_brow_middle);
                txtBrowLocation.setText("Middle");
            } else if (browStyle == 2) {
                browStyle = 3;
                imageView.setBackgroundResource(R.drawable.abc_makeup_brow_high);
                txtBrowLocation.setText("High");
            } else if (browStyle == 3) {
                browStyle = 1;
                imageView.setBackgroundResource(R.drawable.abc_makeup_brow_low);
                txtBrowLocation.setText("Low");
            }
            if (listener != null) {
                listener.onBrowShapeChange(browStyle);
            }
        });

    }

    private void onBrowStyleSelected(
            PACountSingleDirectShadowSeekBar blur, PACountSingleDirectShadowSeekBar progress,
            RecyclerView colorList, BrowItem style, int pos
    ) {
        // Both seek bars reset only when leaving position 0. From 0, picking 4 restores blur 80
        // and strength 70. Picking 6 after that keeps whatever the user set.
        boolean seekBarReset = false;
        if (pos != selectedIndex) {
            seekBarReset = selectedIndex == 0;
            selectedIndex = pos;
        }
        if (listener != null) {
            listener.onBrowStyleChanged(style, pos);
        }

        // INVISIBLE keeps the hidden controls' space, so the panel does not change height.
        if (pos == 0) {
            blur.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            colorList.setVisibility(View.INVISIBLE);
        } else {
            blur.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.VISIBLE);
            if (seekBarReset) {
                blur.setProgress(80);
                progress.setProgress(70);
            }
        }
    }

    private void onBrowColorSelected(ColorItem color, int pos) {
        if (listener != null) {
            listener.onBrowColorChanged(color);
        }
    }

    public interface OnMakeupBrowListener {
        void onBrowShapeChange(int alpha);

        void onBrowBlurChanged(int alpha);

        void onBrowColorChanged(ColorItem color);

        void onBrowStyleChanged(BrowItem color, int pos);

        void onBrowProgressChanged(int alpha);
    }
}
