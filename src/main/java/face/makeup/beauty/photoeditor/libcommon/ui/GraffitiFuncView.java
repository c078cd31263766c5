/*
 * Drawing panel that drives a GraffitiView supplied later through setGraffitiView. Its controls
 * are undo, redo, a brush/eraser toggle, a paint-width bar and a horizontal colour list. Every
 * handler checks that the graffiti view is set, so the controls do nothing until it arrives. Once
 * set, the graffiti view reports whether undo and redo are available, which enables or disables
 * the two buttons. Showing the panel makes the graffiti view intercept touches, and hiding it
 * stops that.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.IndexItem;
import photoeditor.effect.presets.ColorSwatchProvider;
import photo.editor.core.common.lib.utils.DensityUtil;
import photo.editor.lib.base.square.graffiti.GraffitiView;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.GraffitiColorListAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class GraffitiFuncView extends BaseFuncView {

    private GraffitiView graffiti;
    private View undoButton;
    private View redoButton;
    /**
     * This field has an initializer, which runs after the superclass constructor has already
     * called initContent. That is harmless only because nothing changes the value before
     * construction finishes.
     */
    private int lastColorIndex = 0;

    public GraffitiFuncView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void hide() {
        // The intercept flag is switched off as soon as the slide-out starts, not when it ends.
        super.hide();
        if (graffiti != null) {
            graffiti.setInterceptTouchEvent(false);
        }
    }

    @Override
    public void show2() {
        super.show2();
        if (graffiti != null) {
            graffiti.setInterceptTouchEvent(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_func_graffiti;
    }

    @Override
    protected void initContent() {
        undoButton = findViewById(R.id.btn_undo);
        // Both buttons start disabled and are enabled only by the listener registered in
        // setGraffitiView.
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(this::onUndoClick);

        redoButton = findViewById(R.id.btn_redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(this::onRedoClick);

        View eraserButton = findViewById(R.id.btn_eraser);
        View brushButton = findViewById(R.id.btn_brush);
        brushButton.setSelected(true);

        // paint width
        PACountSingleDirectSeekBar paintWidthSeekBar = findViewById(R.id.seekbar_change_paint_width);
        // This runs before the listener is attached, so setting it applies nothing to a canvas. A
        // progress of 25 corresponds to 25 / 100 × 60 = 15 dp, the same width setGraffitiView
        // applies.
        paintWidthSeekBar.setProgress(25);
        paintWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (graffiti != null) {
                    // While the user drags, the graffiti view shows a width preview;
                    // onStopTrackingTouch turns it off again.
                    graffiti.setShowPaintWidthTips(true);
                    // Progress 0–100 maps linearly onto 0–60 dp before conversion to pixels; for
                    // example, progress 50 gives 30 dp.
                    graffiti.setPaintWidth(DensityUtil.dp2px(getContext(), (float) progress / 100.0f * 60.0f));
                    graffiti.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (graffiti != null) {
                    graffiti.setShowPaintWidthTips(false);
                    graffiti.invalidate();
                }
            }
        });

        RecyclerView colorListView = findViewById(R.id.graffiti_color_list);
        colorListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        GraffitiColorListAdapter colorListAdapter = new GraffitiColorListAdapter(getContext());
        // The adapter's listener, the eraser handler and the brush handler all share this adapter
        // and the two buttons, so they keep the toggle state and the colour highlight consistent.
        colorListAdapter.setListener((item, position) -> onColorPicked(eraserButton, brushButton, item, position));
        colorListView.setAdapter(colorListAdapter);

        eraserButton.setOnClickListener(view -> onEraserClick(eraserButton, brushButton, colorListAdapter, view));
        brushButton.setOnClickListener(view -> onBrushClick(eraserButton, brushButton, colorListAdapter, view));
    }

    private void onUndoClick(View view) {
        if (graffiti != null) {
            graffiti.undo();
        }
    }

    private void onRedoClick(View view) {
        if (graffiti != null) {
            graffiti.redo();
        }
    }

    private void onColorPicked(View eraserButton, View brushButton, IndexItem item, int position) {
        if (graffiti != null) {
            // Picking a colour while erasing switches back to the brush and updates the toggle
            // buttons to match.
            if (graffiti.isEraser()) {
                graffiti.setEraser(false);
                eraserButton.setSelected(false);
                brushButton.setSelected(true);
            }
            // The item's index value is passed directly as the draw colour.
            graffiti.setDrawColor(item.getIndex());
        }
    }

    private void onEraserClick(View eraserButton, View brushButton, GraffitiColorListAdapter colorListAdapter, View view) {
        if (graffiti != null && !graffiti.isEraser()) {
            graffiti.setEraser(true);
            eraserButton.setSelected(true);
            brushButton.setSelected(false);
            // The highlighted colour is remembered before the highlight is cleared with -1, so the
            // brush handler can restore it later.
            lastColorIndex = colorListAdapter.getSelectedIndex();
            colorListAdapter.selectAndNotify(-1, false);
        }
    }

    private void onBrushClick(View eraserButton, View brushButton, GraffitiColorListAdapter colorListAdapter, View view) {
        // This does nothing if the brush is already active.
        if (graffiti != null && graffiti.isEraser()) {
            graffiti.setEraser(false);
            eraserButton.setSelected(false);
            brushButton.setSelected(true);
            // This restores only the highlight; the draw colour set earlier is still in effect on
            // the graffiti view.
            colorListAdapter.setSelectedIndex(lastColorIndex);
        }
    }

    /**
     * Must be called before the undo, redo, width and colour controls affect anything. It applies
     * a 15 dp width and the first colour from ColorSwatchProvider as defaults.
     */
    public void setGraffitiView(GraffitiView graffitiView) {
        graffiti = graffitiView;

        // set default paint width and color
        graffitiView.setPaintWidth(DensityUtil.dp2px(getContext(), 15.0f));
        graffiti.setDrawColor(ColorSwatchProvider.getInstance().getColors().get(0).getIndex());

        graffiti.setOnDoEnableStatusChangedListener(new GraffitiView.OnDoEnableStatusChangedListener() {
            @Override
            public void onRedoEnableChanged(boolean redoEnable) {
                redoButton.setEnabled(redoEnable);
            }

            @Override
            public void onUndoEnableChanged(boolean undoEnable) {
                undoButton.setEnabled(undoEnable);
            }
        });
    }
}
