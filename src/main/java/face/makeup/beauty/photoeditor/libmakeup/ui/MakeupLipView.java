/*
 * Combines a lip colour list, a strength bar and a button that cycles the lip finish. Picking a
 * colour notifies the listener and shows or hides the bar, resetting strength to 70 only when
 * coming from position 0. The bar reports every change, whether from code or from the user, and
 * reports again on release. lipStyle holds the current finish as 1, 2 or 3 and starts at 3; each
 * tap of the style button advances it and reports the new number.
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

import lib.photo.editor.base.makeup.res.MakeupItem;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;
import face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter.LipListAdapter;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupLipView extends SimpleFuncView {
    private MakeupLipView.LipListener listener;
    private int selectedIndex = 0;
    /**
     * 1 is Satin, 2 is Matte and 3 is Gloss, matching the labels set in toggleLipStyle.
     */
    private int lipStyle = 3;

    public MakeupLipView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_lip;
    }

    @Override
    protected void initContent() {
        PACountSingleDirectShadowSeekBar progressBar = this.findViewById(R.id.seekbar_adjust_lip_progress);
        // The posted default of 70 passes through onProgressChanged, so a listener that is set by
        // then receives it.
        this.post(() -> {
            progressBar.setProgress(70);
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MakeupLipView.this.listener != null) {
                    MakeupLipView.this.listener.onLipProgressChanged(seekBar.getProgress());
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MakeupLipView.this.listener != null) {
                    MakeupLipView.this.listener.onLipProgressChanged(seekBar.getProgress());
                }

            }
        });
        RecyclerView lipList = this.findViewById(R.id.list_lip);
        lipList.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        LipListAdapter adapter = new LipListAdapter(this.getContext());
        lipList.setAdapter(adapter);
        adapter.setOnSelectListener((item, position) -> {
            this.handleLipSelected(progressBar, item, position);
        });
        ImageView lipstyleIcon = this.findViewById(R.id.iv_lipstyle);
        TextView lipstyleText = this.findViewById(R.id.txt_lipstyle);
        this.findViewById(R.id.btn_change_lipstyle).setOnClickListener((view) -> {
            this.toggleLipStyle(lipstyleIcon, lipstyleText, view);
        });
    }

    /**
     * Selecting 0 → 4 sets the bar to 70, and 4 → 6 keeps the user's value. 6 → 0 hides the bar
     * but leaves its value, so a later 0 → 2 sets 70 again.
     */
    private void handleLipSelected(PACountSingleDirectShadowSeekBar progressBar, MakeupItem item, int position) {
        int lastIndex = this.selectedIndex;
        this.selectedIndex = position;
        if (this.listener != null) {
            this.listener.onLipSelectedChanged(item, position);
        }

        if (position == 0) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (lastIndex == 0) {
                progressBar.setProgress(70);
            }
        }

    }

    /**
     * Cycles 3 → 1 → 2 → 3, so the first tap after start shows Satin. The icon and label name the
     * style just chosen, with Matte drawn in light grey and the others in white. A lipStyle
     * outside 1 to 3 matches no branch and is reported unchanged.
     */
    private void toggleLipStyle(ImageView icon, TextView text, View button) {
        if (this.lipStyle == 1) {
            this.lipStyle = 2;
            icon.setBackgroundResource(R.drawable.abc_makeup_lip_matte);
            text.setText("Matte");
            text.setTextColor(0xFFCCCCCC);
        } else if (this.lipStyle == 2) {
            this.lipStyle = 3;
            icon.setBackgroundResource(R.drawable.abc_makeup_lip_gloss);
            text.setText("Gloss");
            text.setTextColor(0xFFFFFFFF);
        } else if (this.lipStyle == 3) {
            this.lipStyle = 1;
            icon.setBackgroundResource(R.drawable.abc_makeup_lip_satin);
            text.setText("Satin");
            text.setTextColor(0xFFFFFFFF);
        }

        // Notified after the label changes, with the new style number.
        if (this.listener != null) {
            this.listener.onLipStyleChange(this.lipStyle);
        }

    }

    public void setOnMakeupLipListener(MakeupLipView.LipListener makeKumtLipListener) {
        this.listener = makeKumtLipListener;
    }

    public interface LipListener {
        void onLipSelectedChanged(MakeupItem item, int position);

        void onLipStyleChange(int style);

        void onLipProgressChanged(int progress);
    }
}
