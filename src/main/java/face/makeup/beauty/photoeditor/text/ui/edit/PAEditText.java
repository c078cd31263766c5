package face.makeup.beauty.photoeditor.text.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import textlayer.TextData;

/**
 * The text field of the text editor. While a TextData (the drawer) is set, typing writes into it,
 * and typeface and colour changes go to both the field and the drawer.
 */
public class PAEditText extends EditText {
    private TextData textDrawer;
    private boolean showCaret = true;

    public PAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textDrawer != null) {
                    textDrawer.setText(s.toString());
                }
            }
        });
    }

    public TextData getTextDrawer() {
        return textDrawer;
    }

    /** Shows the drawer's text, typeface, colour and shadow; null detaches the field. */
    public void setTextDrawer(TextData drawer) {
        textDrawer = null;
        if (drawer != null) {
            setText(drawer.getText());
            setSelection(length());
            setTypeface(drawer.getTypeface());
            super.setTextColor(drawer.getColor());
            applyShadow(drawer);
        }
        textDrawer = drawer;
    }

    /** Mirrors the drawer's shadow on the field. */
    public void applyShadow(TextData drawer) {
        if (drawer.isShadow()) {
            float size = getTextSize();
            setShadowLayer(size * TextData.SHADOW_RADIUS, size * TextData.SHADOW_OFFSET, size * TextData.SHADOW_OFFSET, Color.BLACK);
        } else {
            setShadowLayer(0, 0, 0, 0);
        }
    }

    public boolean isShowCaret() {
        return showCaret;
    }

    public void setShowCaretFlag(boolean show) {
        showCaret = show;
        setCursorVisible(show);
    }

    /** KeyCodeListener has no callbacks, so there is nothing to keep. */
    public void setKeyCodeListener(KeyCodeListener listener) {
    }

    public void onPanelShown() {
        setCursorVisible(showCaret);
    }

    public void onPanelHidden() {
        setCursorVisible(false);
    }

    public void setTextTypeface(Typeface typeface) {
        setTypeface(typeface);
        if (textDrawer != null) {
            textDrawer.setTypeface(typeface);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (textDrawer != null) {
            textDrawer.setColor(color);
        }
    }

    public interface KeyCodeListener {
    }
}
