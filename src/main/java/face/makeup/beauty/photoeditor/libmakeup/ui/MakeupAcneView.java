/*
 * Shows one toggle for automatic acne removal that starts off. Each tap flips its selected state,
 * updates the tip text to match and passes the new state to an optional listener.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class MakeupAcneView extends SimpleFuncView {
    private AcneListener listener;

    public MakeupAcneView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_func_acne;
    }

    @Override
    protected void initContent() {
        TextView removeTip = this.findViewById(R.id.remove_acne_toggle_txt);
        View removeToggleBtn = this.findViewById(R.id.remove_acne_toggle);
        removeToggleBtn.setSelected(false);
        removeToggleBtn.setOnClickListener((view) -> {
            this.toggleAcne(removeToggleBtn, removeTip, view);
        });
    }

    /**
     * Reads isSelected after flipping it, so the text and the listener both get the new state:
     * from off, one tap shows the On text and reports true.
     */
    private void toggleAcne(View removeToggle, TextView removeTip, View view) {
        removeToggle.setSelected(!removeToggle.isSelected());
        String tipText = removeToggle.isSelected() ? "Auto Remove Acne On" : "Auto Remove Acne Off";
        removeTip.setText(tipText);
        if (this.listener != null) {
            this.listener.onAcneToggled(removeToggle.isSelected());
        }

    }

    /**
     * The listener can be replaced at any time; null stops the callbacks.
     */
    public void setOnMakeupRemoveAcneListener(AcneListener acneListener) {
        this.listener = acneListener;
    }

    public interface AcneListener {
        void onAcneToggled(boolean enabled);
    }
}
