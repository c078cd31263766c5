/*
 * Custom View that keeps an ordered list of stickers, draws them in list order and routes touches
 * to them. Bitmap and text stickers both go through attachSticker, which gives them icons and
 * listeners, centres and scales them, appends them and makes them the selected sticker. On a
 * press, onTouchEvent picks the topmost sticker under the finger and moves it to the end of the
 * list so it draws last. The remaining events of that gesture go only to the selected sticker. The
 * border listener is told whenever a selection appears where there was none.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libtext.R;

import java.util.ArrayList;
import java.util.List;

import textlayer.TextData;

public class StickerView extends View implements Sticker.StickerActionListener,
        Sticker.StickerTouchListener, Sticker.StickerSelectListener {

    /**
     * List order is stacking order: the last element is drawn on top, and findStickerAt scans from
     * the end so hit testing matches what is seen.
     */
    private List<Sticker> stickers = new ArrayList<>();
    private Sticker selectedSticker;
    /**
     * Set at each ACTION_DOWN to the sticker that was selected before the press;
     * wasStickerSelected records whether it was still marked selected then. onStickerDeselected
     * checks both.
     */
    private Sticker lastSelected;
    private boolean wasStickerSelected;

    private StickerBorderListener borderListener;
    private Bitmap deleteIcon;
    private Bitmap zoomIcon;
    private Bitmap mirrorIcon;
    private int iconSize;

    public StickerView(@NonNull Context context) {
        super(context);
        // The three icon bitmaps are decoded once here and shared by every sticker attached later.
        initIcons();
    }

    private void attachSticker(Sticker sticker) {
        sticker.setIcons(deleteIcon, zoomIcon, mirrorIcon, iconSize);
        sticker.setActionListener(this);
        sticker.setTouchListener(this);
        sticker.setSelectListener(this);

        // Moves the sticker's centre onto the view's centre; e.g. in a 1080×1920 view a centre at
        // (100, 50) is translated by (440, 910). Before layout, width and height are 0, so the
        // centre goes to the origin.
        StickerMatrix matrix = sticker.getState().getMatrix();
        float[] p = matrix.getCenter();
        float x = this.getWidth() / 2.0F;
        float y = this.getHeight() / 2.0F;
        matrix.translate(x - p[0], y - p[1]);

        // Scale is half the pixel count of 1 dp; if dpToPx returns 3 for 1 dp, the sticker is
        // scaled by 1.5.
        float scale = DensityUtil.dpToPx(getContext(), 1) / 2.0F;
        matrix.scale(scale, scale);
        stickers.add(sticker);
        // Same selection hand-over as a press in onTouchEvent: the old sticker is unmarked, the
        // new one marked, and onBorderWillShow fires only if nothing was selected before.
        Sticker oldSticker = selectedSticker;
        selectedSticker = sticker;
        if (oldSticker != selectedSticker) {
            if (oldSticker != null) {
                oldSticker.getState().setSelected(false);
            }
            if (selectedSticker != null) {
                selectedSticker.getState().setSelected(true);
                if (oldSticker == null) {
                    if (borderListener != null) {
                        borderListener.onBorderWillShow();
                    }
                }
            }
        }
        invalidate();
    }

    private Sticker findStickerAt(MotionEvent event) {
        // Scans from the end so that where stickers overlap, the one drawn on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.contains(event)) {
                return sticker;
            }
        }
        return null;
    }

    private void initIcons() {
        deleteIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.abc_sticker_delete);
        zoomIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.abc_sticker_zoom);
        mirrorIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.abc_sticker_mirror);
        iconSize = DensityUtil.dpToPx(getContext(), 25);

    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        stickers.remove(sticker);
        // Clearing the reference keeps later move events from being routed to a sticker no longer
        // in the list.
        if (sticker == selectedSticker) {
            selectedSticker = null;
        }
    }

    @Override
    public void onStickerDeselected(Sticker sticker) {
        // Acts only on the sticker that was already selected before the latest press, so a second
        // tap deselects it. A sticker that this same press just selected stays selected.
        if (sticker == lastSelected && wasStickerSelected) {
            if (sticker.getState().isSelected()) {
                sticker.getState().setSelected(false);
                selectedSticker = null;
                invalidate();
            }
        }
    }

    @Override
    public void onStickerMirrored(Sticker sticker) {
        StickerMatrix m = sticker.getState().getMatrix();
        m.mirror(this);
    }

    public Sticker addBitmapSticker(Bitmap bitmap) {
        // A null or recycled bitmap returns null without a message.
        if (bitmap != null && !bitmap.isRecycled()) {
            // The limit counts every sticker in the list, text ones included; at 20 a toast is
            // shown and null is returned.
            if (stickers.size()<20) {
                Sticker sticker = new Sticker(getContext());
                sticker.setBitmap(bitmap);
                attachSticker(sticker);
                return sticker;
            } else {
                Toast.makeText(getContext(),"Sorry!You can add stickers max count is 20",Toast.LENGTH_SHORT).show();
                return null;
            }

        }
        return null;
    }

    public TextStickerView addTextSticker(TextData text) {
        // Null data or empty text returns null and adds nothing.
        if (text != null && !TextUtils.isEmpty(text.getText())) {
            TextStickerView tsv = new TextStickerView(getContext());
            tsv.setText(text);
            attachSticker(tsv);
            return tsv;
        }
        return null;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker: stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Sticker sticker: stickers) {
            sticker.layout(changed, left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickers == null || stickers.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Non-press events never trigger a hit test; the sticker chosen at ACTION_DOWN keeps the
        // gesture.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Every gesture after the press goes to the selected sticker
            if (selectedSticker != null) {
                // contains receives the event itself, and its result decides whether the event is
                // consumed; the view redraws after every such event.
                boolean handled = selectedSticker.contains(event);
                invalidate();
                return handled;
            }
            return false;
        }

        // Snapshot of the previous selection, taken before the hit test replaces selectedSticker.
        lastSelected = selectedSticker;
        if (lastSelected != null) {
            wasStickerSelected = lastSelected.getState().isSelected();
        } else {
            wasStickerSelected = false;
        }
        selectedSticker = findStickerAt(event);
        if (lastSelected != selectedSticker) {
            if (lastSelected != null) {
                lastSelected.getState().setSelected(false);
            }
            if (selectedSticker != null) {
                selectedSticker.getState().setSelected(true);
                // Removing and re-adding moves the sticker to the end of the list, so it draws on
                // top and is found first by later hit tests.
                stickers.remove(selectedSticker);
                stickers.add(selectedSticker);

                if (lastSelected == null) {
                    if (borderListener != null) {
                        borderListener.onBorderWillShow();
                    }
                }
            }
            invalidate();
        }
        // Returning false for a press on empty space means, by Android's touch rules, that this
        // view gets no further events of that gesture.
        return selectedSticker != null;
    }

    public void setOnStickerBorderWillShowListener(StickerBorderListener listener) {
        this.borderListener = listener;
    }

    public interface StickerBorderListener {
        void onBorderWillShow();
    }
}
