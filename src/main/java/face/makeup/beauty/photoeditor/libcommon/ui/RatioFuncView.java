/*
 * Aspect-ratio panel made of a horizontal list backed by a RatioAdapter. The adapter is created
 * during construction through initContent. Callers attach a selection listener and can switch the
 * highlight between the original entry at index 0 and the entry at index 1.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.RatioAdapter;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@SuppressLint("ViewConstructor")
public class RatioFuncView extends BaseFuncView {

    /**
     * Assigned by initContent during the superclass constructor, so it must keep having no field
     * initializer.
     */
    private RatioAdapter ratioAdapter;

    public RatioFuncView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_func_ratio;
    }

    @Override
    protected void initContent() {
        RecyclerView contentList = findViewById(R.id.list_scale);
        contentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ratioAdapter = new RatioAdapter(getContext());
        contentList.setAdapter(ratioAdapter);
    }

    public void setOnScaleListener(RatioAdapter.OnRatioSelectedListener listener) {
        if (ratioAdapter != null) {
            ratioAdapter.setOnRatioSelectedListener(listener);
        }
    }

    public void setOriginalMode(boolean original) {
        if (ratioAdapter == null) {
            return;
        }
        // Index 0 means original, and any other index means not original. For example, original
        // false with index 3 selected counts as unchanged, while original false with index 0
        // selected is changed and moves the selection to 1.
        boolean changed = original != (ratioAdapter.getSelectedIndex() == 0);
        if (changed) {
            ratioAdapter.updateSelection(original ? 0 : 1, false);
        }
    }
}
