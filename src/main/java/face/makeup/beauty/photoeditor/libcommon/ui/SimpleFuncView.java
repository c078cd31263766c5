/*
 * Simpler base class for panels. Like BaseFuncView, the constructor inflates the subclass layout,
 * connects an optional confirm button and then calls initContent. Showing and hiding only switch
 * visibility at once; the duration arguments are accepted but not used. The VIP-tip and prepare
 * hooks are empty, so subclasses decide whether to use them.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.braralia.filter.BaseItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OnItemChangeListener;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public abstract class SimpleFuncView extends FrameLayout {

    private SimpleFuncViewListener funcListener;

    public SimpleFuncView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs inside the constructor, so subclass fields set by initContent must not have
     * initializers, or those initializers would overwrite them afterwards.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        View confirmButton = findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this::onConfirmClick);
        }
        initContent();
    }

    protected void initContent() {
    }

    protected abstract int getLayoutId();

    public void show() {
        showWithDuration(170);
    }

    public void showWithDuration(long duration) {
        // The duration is ignored, and the panel appears immediately.
        setVisibility(VISIBLE);
    }

    public void hide() {
        hideWithDuration(170);
    }

    public void hideWithDuration(long duration) {
        // Uses INVISIBLE rather than GONE, so the panel keeps its space in the parent layout.
        setVisibility(INVISIBLE);
    }

    private void onConfirmClick(View view) {
        if (funcListener != null) {
            funcListener.onFuncViewConfirm(this);
        }
    }

    public void prepare() {
    }

    public interface SimpleFuncViewListener {
        void onFuncViewConfirm(SimpleFuncView view);
    }

    public void setOnFuncViewListener(SimpleFuncViewListener listener) {
        this.funcListener = listener;
    }

    public void showVipTip(BaseItem item, OnItemChangeListener listener, String source) {
    }
}
