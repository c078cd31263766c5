/*
 * Runs the text-editing overlay that sits over a StickerView. An edit opens either for new text
 * via addNewText or for a selected text sticker via onStickerSelected. Either way it builds a
 * fresh TextEditPanel that fades in, hides the stickers and posts the panel's showEdit to the
 * handler. updateText closes the edit: if the editing flag is set the text becomes a new sticker,
 * otherwise the selected sticker is refreshed, and then the panel fades out. startEditing sets the
 * flag and finishEditingAndReset clears it, which is what tells new text apart from an edit of an
 * existing sticker.
 */
package face.makeup.beauty.photoeditor.text.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import font.FontItem;
import font.FontManager;

import sticker.Sticker;
import sticker.StickerView;
import sticker.TextStickerView;
import textlayer.TextData;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import face.makeup.beauty.photoeditor.text.ui.edit.TextEditPanel;

public class PATextView extends FrameLayout implements Sticker.OnStickerSelectedListener {
    private boolean editing;
    private TextEditPanel editView;
    protected Handler handler;
    private EditorCallback editorCallback;
    private StickerView stickerView;
    private TextStickerView textStickerItem;
    private TextEditPanel.OnKeyBoardVisibleChangeListener keyBoardVisibleListener;
    private PAVipTipView vipTipView;

    public PATextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.editing = false;
        this.handler = new Handler();
    }

    private void attachSticker(TextData textData) {
        // Null or empty text never becomes a sticker. The new sticker gets this view as its
        // selection listener, so tapping it reopens editing.
        if (textData != null && textData.getText() != null && textData.getText().length() != 0) {
            this.stickerView.addTextSticker(textData).setOnStickerSelectedListener(this);
        }
    }

    private void releaseTextSticker() {
        if (this.textStickerItem != null) {
            this.textStickerItem.refresh();
        }
    }

    private void hideStickerView() {
        if (this.stickerView != null) {
            this.stickerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs from the handler, so it uses whichever panel editView holds at that moment.
     * onEditStarted fires only when a panel exists.
     */
    private void finishEditing(TextData textData) {
        try {
            TextEditPanel editPanel = this.editView;
            if (editPanel != null) {
                EditorCallback editorCallback = this.editorCallback;
                if (editorCallback != null) {
                    editorCallback.onEditStarted();
                }
                editPanel.showEdit(textData);
            }
        }catch (Exception e){
            // Failures while opening the editor are ignored.
        }
    }

    private void finishEditingAndReset(TextData textData) {
        // Clearing the flag makes the next updateText refresh the selected sticker instead of
        // adding a new one.
        this.editView.showEdit(textData);
        this.editing = false;
    }

    private void showStickerView() {
        if (this.stickerView != null) {
            this.stickerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        if (sticker instanceof TextStickerView) {
            this.textStickerItem = (TextStickerView) sticker;
            TextData textData = this.textStickerItem.getText();
            if (textData != null) {
                // Text stickers with null text are ignored; others reopen the editor through
                // discardEdit.
                discardEdit(textData);
            }
        }
    }

    public void addNewText() {
        TextData textData = new TextData(getContext(), "");
        textData.setTypeface(((FontItem) FontManager.getFonts(getContext()).get(0)).getTypeface());
        textData.setFontIndex(0);
        // Color index 33 matches the gallery pointer PAAdjustColorView sets on its first sizing.
        textData.setColorIndex(33);
        startEditing(textData);
    }

    protected void startEditing(TextData textData) {
        createEditView();
        hideStickerView();
        this.handler.post(() -> {
            finishEditing(textData);
        });
        // The flag is set at once, before the posted runnable runs.
        this.editing = true;
    }

    public void restoreEditor() {
        showStickerView();
        if (this.editorCallback != null) {
            this.editorCallback.onEditFinished();
        }
    }

    public void dismissEditor() {
        // The selected sticker is refreshed, the panel fades out and the keyboard listener is
        // told. Then the stickers reappear and onEditFinished fires.
        releaseTextSticker();
        hideEditor();
        restoreEditor();
    }

    public void discardEdit(TextData textData) {
        if (this.editorCallback != null) {
            this.editorCallback.onEditStarted();
        }
        createEditView();
        hideStickerView();
        this.handler.post(() -> finishEditingAndReset(textData));
    }

    public void updateText(TextData textData) {
        if (this.editing) {
            attachSticker(textData);
        } else {
            releaseTextSticker();
        }
        hideEditor();
    }

    public void hideEditor() {
        FrameLayout frameLayout = this.editView;
        if (frameLayout != null) {
            // This panel leaves the layout only when its 300 ms fade ends, even if a newer panel
            // has opened meanwhile.
            frameLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    PATextView.this.removeView(frameLayout);
                }
            }).start();
        }
        // The keyboard listener is told the keyboard is hidden even when no panel exists.
        TextEditPanel.OnKeyBoardVisibleChangeListener listener = this.keyBoardVisibleListener;
        if (listener != null) {
            listener.onKeyBoardHidden();
        }
    }

    public void createEditView() {
        // Each call adds a new panel without removing the previous one; older panels leave only
        // through hideEditor's fade.
        this.editView = new TextEditPanel(getContext());
        this.editView.setVipTipView(this.vipTipView);
        this.editView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(this.editView);
        this.editView.setInstaTextView(this);
        this.editView.setAlpha(0.0f);
        this.editView.animate().alpha(1.0f).setDuration(300).start();
    }

    public void setFinishEditTextCall(EditorCallback callback) {
        this.editorCallback = callback;
    }

    public void setOnKeyBoardVisibleChangeLister(TextEditPanel.OnKeyBoardVisibleChangeListener listener) {
        this.keyBoardVisibleListener = listener;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        if (this.stickerView != null) {
            // Stickers already present get this listener here; ones added later get it in
            // attachSticker.
            for (Sticker sticker : this.stickerView.getStickers()) {
                sticker.setOnStickerSelectedListener(this);
            }
        }
    }

    public void setVipTipView(PAVipTipView vipTipView) {
        this.vipTipView = vipTipView;
    }

    public interface EditorCallback {
        void onEditFinished();

        void onEditStarted();
    }
}
