/*
 * Builds the eyelash panel from one EyelashLoader: a horizontal list of eyelash styles, a vertical
 * list of colors and an intensity seek bar. Every change goes to a single OnEyelashChangeListener,
 * and each call is null-checked, so the panel also runs with no listener. A style pick goes
 * through dispatchItemSelected. It records the position in selectedIndex, tells the listener, and
 * then shows or hides the seek bar and the color list. Color picks and seek bar moves are passed
 * on as they happen.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.EyelashItem;
import app.makeup.core.res.face.style.loader.EyelashLoader;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.ColorListAdapter;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.EyelashAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyelashMakeupView extends SimpleFuncView {
    private OnEyelashChangeListener listener;
    /**
     * Position of the last style pick. It starts at 0, the position that hides the controls, so
     * the first pick of any other position resets intensity to 60.
     */
    private int selectedIndex = 0;

    public EyelashMakeupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_eyelash;
    }

    @Override
    protected void initContent() {
        initControlPanel();
    }

    private void initControlPanel() {
        PACountSingleDirectShadowSeekBar intensitySeekBar = findViewById(R.id.seekbar_adjust_eyelash_progress);
        RecyclerView eyelashColorPager;
        // Posted, so it runs after construction has returned. A programmatic setProgress on a
        // SeekBar also reaches onProgressChanged, so a listener attached right after construction
        // receives the 60 if the progress changes.
        post(() -> intensitySeekBar.setProgress(60));
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onEyelashIntensityChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Sends the final value again when the drag ends, so the listener can get the
                    // same number twice in a row.
                    listener.onEyelashIntensityChanged(seekBar.getProgress());
                }
            }
        });
        EyelashLoader eyelashLoader = new EyelashLoader();
        eyelashColorPager = findViewById(R.id.list_eyelash_color);
        // With change animations off, a color row that is rebound on selection updates in place
        // instead of cross-fading.
        if (eyelashColorPager.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) eyelashColorPager.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        eyelashColorPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ColorListAdapter colorListAdapter = new ColorListAdapter(getContext(), eyelashLoader.getColors());
        eyelashColorPager.setAdapter(colorListAdapter);
        // The row position is dropped, and only the ColorItem reaches the listener.
        colorListAdapter.setOnSelectListener((item, position) -> dispatchColorSelected(item, position));
        RecyclerView eyelashPager = findViewById(R.id.list_eyelash);
        eyelashPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        EyelashAdapter itemListAdapter = new EyelashAdapter(getContext(), eyelashLoader.getItems());
        eyelashPager.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener((item, position) -> dispatchItemSelected(intensitySeekBar, eyelashColorPager, item, position));
    }

    private void dispatchColorSelected(ColorItem item, int position) {
        if (listener != null) {
            listener.onEyelashColorSelected(item);
        }
    }

    private void dispatchItemSelected(PACountSingleDirectShadowSeekBar intensitySeekBar, RecyclerView eyelashColorPager,
                                      EyelashItem item, int position) {
        // Read before it is overwritten so the branch below knows whether the previous pick was 0.
        // For picks 0, 3, 5: picking 3 sees lastIndex 0 and resets progress to 60, and picking 5
        // sees 3 and keeps the user's value.
        int lastIndex = selectedIndex;
        selectedIndex = position;
        if (listener != null) {
            // Called before any reset below, so a reset's onEyelashIntensityChanged arrives after
            // onEyelashTypeSelected.
            listener.onEyelashTypeSelected(item, position);
        }
        if (position == 0) {
            intensitySeekBar.setVisibility(INVISIBLE);
            eyelashColorPager.setVisibility(INVISIBLE);
        } else {
            intensitySeekBar.setVisibility(VISIBLE);
            eyelashColorPager.setVisibility(VISIBLE);
            if (lastIndex == 0) {
                intensitySeekBar.setProgress(60);
            }
        }
    }

    public void setOnMakeupEyelashListener(OnEyelashChangeListener listener) {
        this.listener = listener;
    }

    public interface OnEyelashChangeListener {
        void onEyelashTypeSelected(EyelashItem eyelashItem, int position);

        void onEyelashColorSelected(ColorItem colorItem);

        void onEyelashIntensityChanged(int position);
    }
}
