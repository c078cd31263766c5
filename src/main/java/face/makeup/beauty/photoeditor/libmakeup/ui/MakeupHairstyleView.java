/*
 * Drives hairstyle editing with three controls: a horizontal hairstyle list, a vertical hair
 * colour list and a strength bar. Choosing a hairstyle other than position 0 shows the colour list
 * and the bar, resets strength to 50 and moves the colour selection back to its first entry;
 * position 0 hides both. Only user drags and the end of a drag reach the listener as progress, so
 * resets made in code stay silent. clearSelection returns the view to the no-hairstyle state and
 * tells the listener, and every field it uses is null-checked first.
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
import lib.photo.editor.base.makeup.res.HairstyleItem;
import facekit.base.core.lib.makeup.model.lip.HairstyleAssets;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.ColorListAdapter;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.HairstyleAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupHairstyleView extends SimpleFuncView {
    private int selectedIndex = 0;
    private RecyclerView colorList;
    private PACountSingleDirectShadowSeekBar progressBar;
    private HairstyleAdapter hairstyleAdapter;
    private MakeupHairstyleView.HairstyleListener listener;

    public MakeupHairstyleView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_hairstyle;
    }

    @Override
    protected void initContent() {
        this.progressBar = this.findViewById(R.id.seekbar_adjust_hairstyle_progress);
        // The default of 50 is applied later on the UI thread; because of the fromUser check
        // below, the listener is not told of it.
        this.post(() -> {
            this.applyDefaultProgress();
        });
        this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out setProgress calls made in code, such as the reset to 50 in
                // handleHairstyle.
                if (MakeupHairstyleView.this.listener != null && fromUser) {
                    MakeupHairstyleView.this.listener.onHairstyleProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupHairstyleView.this.listener != null) {
                    MakeupHairstyleView.this.listener.onHairstyleProgressChanged(seekBar.getProgress());
                }

            }
        });
        HairstyleAssets makeupAssets = new HairstyleAssets();
        this.colorList = this.findViewById(R.id.list_hairstyle_color);
        // With change animations off, change notifications on colour rows redraw without the
        // cross-fade animation.
        if (this.colorList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) this.colorList.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
        this.colorList.setLayoutManager(layoutManager2);
        ColorListAdapter colorListAdapter = new ColorListAdapter(this.getContext(), makeupAssets.getHairColors());
        this.colorList.setAdapter(colorListAdapter);
        colorListAdapter.setOnSelectListener((item, position) -> {
            this.handleHairColor(item, position);
        });
        RecyclerView hairList = this.findViewById(R.id.list_hairstyle);
        hairList.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        this.hairstyleAdapter = new HairstyleAdapter(this.getContext(), makeupAssets.getHairstyles());
        hairList.setAdapter(this.hairstyleAdapter);
        this.hairstyleAdapter.setOnItemClickListener((item, position) -> {
            this.handleHairstyle(colorListAdapter, item, position);
        });
    }

    private void applyDefaultProgress() {
        this.progressBar.setProgress(50);
    }

    /**
     * Position 0 of the colour list is reported as null, so the listener receives no colour item
     * for the first entry.
     */
    private void handleHairColor(ColorItem item, int position) {
        if (this.listener != null) {
            this.listener.onHairColorChanged(position == 0 ? null : item);
        }

    }

    /**
     * The listener hears the new hairstyle first. For any non-zero position the bar is set to 50
     * every time, not only when coming from position 0. The colour list is also moved back to its
     * first entry, the entry that handleHairColor reports as null.
     */
    private void handleHairstyle(ColorListAdapter colorListAdapter, HairstyleItem hairstyle, int position) {
        this.selectedIndex = position;
        if (this.listener != null) {
            this.listener.onHairstyleSelectedChanged(hairstyle, position);
        }

        if (position == 0) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.colorList.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setProgress(50);
            this.progressBar.setVisibility(View.VISIBLE);
            this.colorList.setVisibility(View.VISIBLE);
            colorListAdapter.setSelectedPosition(0, false);
        }

    }

    /**
     * Hides the bar and the colour list and selects position 0 in the hairstyle adapter, but does
     * not change the progress value; the next non-zero pick sets it back to 50 anyway. The
     * listener then receives a null hairstyle with position 0.
     */
    public void clearSelection() {
        this.selectedIndex = 0;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }

        if (this.colorList != null) {
            this.colorList.setVisibility(View.INVISIBLE);
        }

        if (this.hairstyleAdapter != null) {
            this.hairstyleAdapter.selectPosition(0);
        }

        if (this.listener != null) {
            this.listener.onHairstyleSelectedChanged((HairstyleItem) null, 0);
        }

    }

    public void setOnMakeupHairstyleListener(MakeupHairstyleView.HairstyleListener makeupHairstyleListener) {
        this.listener = makeupHairstyleListener;
    }

    public interface HairstyleListener {
        void onHairstyleProgressChanged(int progress);

        void onHairColorChanged(ColorItem color);

        void onHairstyleSelectedChanged(HairstyleItem hairstyle, int position);
    }
}
