/*
 * Effects panel with two tabs, glitch filters and light-leak overlays, that share a pair of seek
 * bars and a press-and-hold contrast button. Picking an item in either list stores it as the
 * current glitch or leak resource and shows the matching bar. Dragging a bar writes the new value
 * into that resource and reports it to the GlitchListener. The mode field records which tab is
 * active, and the single bar's callbacks use it to decide which resource to update. The double,
 * centred bar appears for reversed glitch items, and the single bar for other glitch items and for
 * leaks.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.FilterItem;
import app.braralia.filter.ScaledItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.GlitchListAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OverlayAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountDoubleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@SuppressLint("ViewConstructor")
public class GlitchFuncView extends BaseFuncView {

    private GlitchListener listener;

    private PACountSingleDirectShadowSeekBar singleSeekBar;
    private PACountDoubleDirectShadowSeekBar doubleSeekBar;

    private View contrastButton;

    private GlitchListAdapter glitchAdapter;
    private OverlayAdapter leakAdapter;

    /**
     * Only 0 and 1 are used. showGlitchTab and showLeakTab set it, and the single seek bar reads
     * it to pick between glitchRes and leakRes.
     */
    private int mode; //0：故障模式 1：漏光模式
    private Bitmap srcBitmap;

    private FilterItem glitchRes;
    private ScaledItem leakRes;

    /**
     * srcBitmap is assigned before this class's own initViews runs, so the glitch adapter receives
     * it as its placeholder image.
     */
    public GlitchFuncView(@NonNull Context context, Bitmap srcBitmap) {
        super(context);
        this.srcBitmap = srcBitmap;
        this.mode = 0;
        // This is a separate private method from BaseFuncView's one. The layout is already
        // inflated by the time it runs, so findViewById finds the bars and lists.
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        singleSeekBar = findViewById(R.id.single_seekbar_adjust_glitch_progress);
        singleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. The programmatic setProgress calls in
                // showSingleProgress arrive with fromUser false, so restoring a bar never fires
                // onGlitchProgress or onLeakProgress.
                if (fromUser && listener != null) {
                    if (mode == 0 && glitchRes != null) {
                        // Progress maps linearly onto a fraction, so a progress of 40 gives a
                        // strength of 0.4.
                        glitchRes.setStrength(progress / 100.0f);
                        listener.onGlitchProgress(glitchRes, progress);
                    } else if (mode == 1 && leakRes != null) {
                        leakRes.setScaleFactor(progress / 100.0f);
                        listener.onLeakProgress(leakRes, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the value is recomputed from the bar's final progress and sent
                // through the separate "stopped" callbacks. This lets the listener tell the end of
                // a drag from its intermediate steps.
                if (listener != null) {
                    if (mode == 0 && glitchRes != null) {
                        glitchRes.setStrength(seekBar.getProgress() / 100.0f);
                        listener.onGlitchStopped(glitchRes, seekBar.getProgress());
                    } else if (mode == 1 && leakRes != null) {
                        leakRes.setScaleFactor(seekBar.getProgress() / 100.0f);
                        listener.onLeakStopped(leakRes, seekBar.getProgress());
                    }
                }
            }
        });

        doubleSeekBar = findViewById(R.id.double_seekbar_adjust_glitch_progress);
        doubleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the single bar, this one does not check mode and always updates
                // glitchRes.
                if (fromUser && listener != null) {
                    if (glitchRes != null) {
                        // Maps the centre of the bar to zero. A progress of 75 gives (75 - 50) /
                        // 50 = 0.5, 0 gives -1, and 100 gives 1.
                        float strength = (float) (progress - 50) / 50.0f;
                        glitchRes.setStrength(strength);
                        listener.onGlitchProgress(glitchRes, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    if (glitchRes != null) {
                        float strength = (float) (seekBar.getProgress() - 50) / 50.0f;
                        glitchRes.setStrength(strength);
                        listener.onGlitchStopped(glitchRes, seekBar.getProgress());
                    }
                }
            }
        });

        contrastButton = findViewById(R.id.btn_contrast);
        // The contrast handler receives every touch event, down, move and up alike, so the
        // listener can compare while the button is pressed.
        contrastButton.setOnTouchListener(this::onContrastTouch);

        RecyclerView contentList = findViewById(R.id.list_glitch);
        contentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        glitchAdapter = new GlitchListAdapter(getContext());
        glitchAdapter.setPlaceholder(srcBitmap, false);
        contentList.setAdapter(glitchAdapter);
        glitchAdapter.setListener(new GlitchListAdapter.GlitchListener() {
            @Override
            public void onGlitchApplied(FilterItem item) {
                showVipTip(item, glitchAdapter, "Effects");
            }

            @Override
            public void onGlitchSelected(FilterItem item) {
                // A null item clears the selection, and hideSeekBars then removes both bars and
                // the contrast button.
                glitchRes = item;
                if (item != null) {
                    // Each selection resets the strength to the item's scale value, so any earlier
                    // drag on that item is discarded.
                    item.setStrength(item.getScale());
                    if (item.isReversed()) {
                        showDoubleProgress(item.getStrength());
                    } else {
                        showSingleProgress(item.getStrength());
                    }
                } else {
                    hideSeekBars();
                }
                // Choosing an item closes the tip that onGlitchApplied may have opened.
                dismissVipTip();
                if (listener != null) {
                    listener.onGlitchSelected(item);
                }
            }
        });

        // leak list
        RecyclerView leakList = findViewById(R.id.list_leak);
        leakList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        leakAdapter = new OverlayAdapter(getContext());
        leakList.setAdapter(leakAdapter);
        // Leaks are wired separately from glitches and set no VIP tip.
        leakAdapter.setOnOverlaySelectedListener(this::selectLeak);

        View btnGlitch = findViewById(R.id.btn_glitch);
        View btnLeak = findViewById(R.id.btn_leak);
        btnGlitch.setOnClickListener(view -> {
            showGlitchTab(contentList, leakList, btnGlitch, btnLeak, view);
        });

        btnLeak.setOnClickListener(view -> {
            showLeakTab(contentList, leakList, btnGlitch, btnLeak, view);
        });
        // The glitch tab is selected by default, which matches mode being 0 after construction.
        btnGlitch.setSelected(true);
        btnLeak.setSelected(false);
    }

    private void selectLeak(ScaledItem leak) {
        leakRes = leak;
        if (leak != null) {
            // Every leak pick restarts at full scale, so the single bar is placed at progress 100.
            leak.setScaleFactor(1.0f);
            showSingleProgress(leak.getScaleFactor());
        } else {
            hideSeekBars();
        }
        if (listener != null) {
            listener.onLeakSelected(leak);
        }
    }

    private void showGlitchTab(RecyclerView contentGlitchList, RecyclerView contentLeakList, View btnGlitch, View btnLeak, View view) {
        mode = 0;

        contentGlitchList.setVisibility(VISIBLE);
        contentLeakList.setVisibility(GONE);

        btnGlitch.setSelected(true);
        btnLeak.setSelected(false);

        // Switching back to the glitch tab restores the bar for the stored resource without
        // resetting its strength.
        if (glitchRes != null) {
            if (glitchRes.isReversed()) {
                showDoubleProgress(glitchRes.getStrength());
            } else {
                showSingleProgress(glitchRes.getStrength());
            }
        } else {
            hideSeekBars();
        }
    }

    /**
     * Setting mode to 1 redirects the single bar's callbacks to leakRes. The double bar is hidden
     * here because leaks use showSingleProgress.
     */
    private void showLeakTab(RecyclerView contentGlitchList, RecyclerView contentLeakList, View btnGlitch, View btnLeak, View view) {
        mode = 1;

        contentGlitchList.setVisibility(GONE);
        contentLeakList.setVisibility(VISIBLE);

        btnGlitch.setSelected(false);
        btnLeak.setSelected(true);

        if (leakRes != null) {
            showSingleProgress(leakRes.getScaleFactor());
        } else {
            hideSeekBars();
        }
    }

    private void hideSeekBars() {
        singleSeekBar.setVisibility(INVISIBLE);
        doubleSeekBar.setVisibility(INVISIBLE);
        contrastButton.setVisibility(INVISIBLE);
    }

    private void showDoubleProgress(float strength) {
        // This is the inverse of the double bar's mapping: a strength of 0.5 gives a progress of
        // 75, and -1 gives 0.
        int progress = (int) (strength * 50.0f + 50);
        doubleSeekBar.setProgress(progress);
        // The progress is written before this check, so a bar that is already visible still shows
        // the new value. Only a switch between bars toggles visibility.
        if (doubleSeekBar.getVisibility() == VISIBLE) {
            return;
        }
        singleSeekBar.setVisibility(INVISIBLE);
        doubleSeekBar.setVisibility(VISIBLE);
        contrastButton.setVisibility(VISIBLE);
    }

    private void showSingleProgress(float strength) {
        // A strength of 0.4 becomes progress 40. The int cast truncates, so 0.999 gives 99.
        int progress = (int) (strength * 100.0f);
        singleSeekBar.setProgress(progress);
        if (singleSeekBar.getVisibility() == VISIBLE) {
            return;
        }
        singleSeekBar.setVisibility(VISIBLE);
        doubleSeekBar.setVisibility(INVISIBLE);
        contrastButton.setVisibility(VISIBLE);
    }

    private boolean onContrastTouch(View v, MotionEvent event) {
        if (listener != null) {
            listener.onContrast(event);
        }
        // Returning true consumes the whole gesture, so the button keeps receiving the later
        // events of the press even when no listener is set.
        return true;
    }

    public FilterItem getCurSelectedGlitchRes() {
        return glitchRes;
    }

    public ScaledItem getCurSelectedLeakRes() {
        return leakRes;
    }

    public Bitmap getGlitchSrcIcon() {
        return srcBitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_func_glitch;
    }

    @Override
    public void refresh() {
        if (glitchAdapter != null) {
            glitchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (glitchAdapter != null) {
            glitchAdapter.recycleItems();
        }
    }

    public interface GlitchListener {
        void onGlitchProgress(FilterItem res, int progress);

        void onLeakProgress(ScaledItem res, int progress);

        void onContrast(MotionEvent event);

        void onGlitchStopped(FilterItem res, int progress);

        void onLeakStopped(ScaledItem res, int progress);

        void onGlitchSelected(FilterItem res);

        void onLeakSelected(ScaledItem res);
    }

    public void setOnGlitchListener(GlitchListener listener) {
        this.listener = listener;
    }
}
