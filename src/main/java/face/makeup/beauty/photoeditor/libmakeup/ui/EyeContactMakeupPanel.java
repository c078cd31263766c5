/*
 * Builds the eye contact panel and relays each change to an OnMakeupContactListener. The panel has
 * a two-way seek bar for lens size (default 50), a one-way seek bar for strength (default 60) and
 * a horizontal lens list. Lens picks go through onContactColorSelected, which records
 * selectedIndex, reports the pick and treats position 0 as no lens by hiding both seek bars.
 * Leaving position 0 puts both sliders back to their defaults, while moving between lenses keeps
 * the user's values.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.photo.editor.base.makeup.res.ContactItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountDoubleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.EyeContactListAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyeContactMakeupPanel extends SimpleFuncView {
    private OnMakeupContactListener listener;

    /**
     * Last picked lens position. 0 is the no-lens entry.
     */
    private int selectedIndex = 0;

    public EyeContactMakeupPanel(@NonNull Context context) {
        super(context);
    }

    public void setOnMakeupContactListener(OnMakeupContactListener l) {
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_eyecontact;
    }

    @Override
    protected void initContent() {
        Context context = getContext();
        // Size uses the double-direction seek bar type, unlike the strength bar below. Its default
        // of 50 is set on a later UI-thread pass and is not reported, since fromUser is false.
        PACountDoubleDirectShadowSeekBar sizeSeek = findViewById(R.id.seekbar_adjust_contact_size);
        post(() -> sizeSeek.setProgress(50));
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // User drags are sent live, and onStopTrackingTouch sends the final size again.
                if (listener != null && fromUser) {
                    listener.onContactSizeChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onContactSizeChanged(seekBar.getProgress());
                }
            }
        });
        PACountSingleDirectShadowSeekBar progressSeek = findViewById(R.id.seekbar_adjust_contact_progress);
        // The default strength of 60 is applied the same way and is likewise skipped by the
        // listener.
        post(() -> progressSeek.setProgress(60));
        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null && fromUser) {
                    listener.onContactProgressChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onContactProgressChanged(seekBar.getProgress());
                }
            }
        });

        RecyclerView styleList = findViewById(R.id.list_contact);
        styleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        EyeContactListAdapter adapter = new EyeContactListAdapter(context);
        styleList.setAdapter(adapter);
        adapter.setOnSelectListener(
                (contact, tag) -> onContactColorSelected(sizeSeek, progressSeek, contact, tag)
        );
    }

    private void onContactColorSelected(
            PACountDoubleDirectShadowSeekBar size, PACountSingleDirectShadowSeekBar progress,
            ContactItem style, int pos
    ) {
        // The sliders reset only on leaving position 0. From 0, picking 2 restores size 50 and
        // strength 60. Picking 2 again, or then 3, leaves both as they are.
        boolean seekBarReset = false;
        if (pos != selectedIndex) {
            seekBarReset = selectedIndex == 0;
            selectedIndex = pos;
        }
        if (listener != null) {
            listener.onContactStyleChanged(style, pos);
        }

        // Hidden with INVISIBLE, which keeps their space in the layout.
        if (pos == 0) {
            size.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
        } else {
            size.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            if (seekBarReset) {
                size.setProgress(50);
                progress.setProgress(60);
            }
        }
    }

    public interface OnMakeupContactListener {
        void onContactSizeChanged(int alpha);

        void onContactProgressChanged(int alpha);

        void onContactStyleChanged(ContactItem contact, int pos);
    }
}
