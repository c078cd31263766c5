/*
 * Sticker whose bitmap is drawn from TextData. setText stores the data and calls refresh, which
 * renders the text into a new ARGB_4444 bitmap and passes it to setBitmap. When rendering returns
 * null, the previous bitmap stays in place.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;

import face.makeup.beauty.photoeditor.libtext.R;

import textlayer.TextData;

public class TextStickerView extends Sticker {
    private Context context;
    private TextData text;
    public TextStickerView(Context context) {
        super(context);
        this.context = context;
    }

    private Bitmap renderBitmap() {
        TextData text = this.text;
        if (text != null && !TextUtils.isEmpty(text.getText())) {
            int padding = (int) context.getResources().getDimension(R.dimen.show_text_padding);
            int w = text.getWidth();
            int h = text.getHeight();
            int bw = text.getBounds().width();
            int bh = text.getBounds().height();
            int x, y;
            // Centred text keeps the text's own width and height and centres its bounds inside the
            // area, offset by the area's left and top. Otherwise, padding is added on each side
            // and the bounds are centred in the larger bitmap; e.g. w 200, padding 10, bounds
            // width 180 gives w 220 and x 20.
            if (text.isCentered()) {
                x = (int) ((text.areaWidth - bw) / 2.0f + text.areaLeft);
                y = (int) ((text.areaHeight - bh) / 2.0f + text.areaTop);
            } else {
                w += 2 * padding;
                h += 2 * padding;
                x = (w - bw) / 2;
                y = (h - bh) / 2;
            }
            // A zero or negative size yields null, so refresh leaves the old bitmap.
            if(w>0&&h>0){
                Bitmap bitmap = Bitmap.createBitmap(w, h,
                        Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                // The draw filter turns on anti-aliasing and bitmap filtering for everything
                // TextData draws onto this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                text.draw(canvas, x, y);
                return bitmap;
            }

        }
        return null;
    }

    public TextData getText() {
        return text;
    }

    public void setText(TextData text) {
        this.text = text;
        refresh();
    }

    public void refresh() {
        Bitmap bitmap = renderBitmap();
        if (bitmap != null) {
            setBitmap(bitmap);
        }
    }
}
