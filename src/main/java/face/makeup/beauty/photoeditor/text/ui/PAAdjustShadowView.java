package face.makeup.beauty.photoeditor.text.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import face.makeup.beauty.photoeditor.libtext.R;
import face.makeup.beauty.photoeditor.text.ui.edit.PAEditText;
import textlayer.TextData;

/**
 * Shadow switch of the text editor: turns the shadow of the edited text's TextData on or off and
 * shows it on the edit field.
 */
public class PAAdjustShadowView extends FrameLayout {
    private final CompoundButton shadowSwitch;
    private PAEditText editText;

    public PAAdjustShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.abc_view_adjust_shadow, this, true);
        shadowSwitch = findViewById(R.id.switch_text_shadow);
        shadowSwitch.setOnCheckedChangeListener((button, checked) -> {
            TextData drawer = editText == null ? null : editText.getTextDrawer();
            if (drawer != null && drawer.isShadow() != checked) {
                drawer.setShadow(checked);
                editText.applyShadow(drawer);
            }
        });
    }

    public void setTextFixedView(PAEditText editText) {
        this.editText = editText;
    }

    public void setFixedView(PAEditText editText) {
        this.editText = editText;
    }

    /** Shows the current drawer's shadow state. */
    public void refresh() {
        TextData drawer = editText == null ? null : editText.getTextDrawer();
        shadowSwitch.setChecked(drawer != null && drawer.isShadow());
    }
}
