package textlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import lib.textedit.core.common.data.gallery.ColorGallery;

/**
 * A text item: its string (lines split at '\n'), typeface, colour and shadow, with the font and
 * colour list positions the editor shows. Measures the text block, shadow included, and draws it.
 */
public class TextData {
    /** Shadow blur radius and offset, as fractions of the text size. */
    public static final float SHADOW_RADIUS = 0.08f, SHADOW_OFFSET = 0.06f;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int fontIndex;
    private int colorIndex = -1;
    private boolean shadow;
    private final Rect bounds = new Rect();

    public float areaLeft, areaTop, areaWidth, areaHeight;
    public Bitmap frame;
    public float frameWidth, frameHeight;

    public TextData(Context context, String text) {
        this.text = text;
        paint.setTextSize(36 * context.getResources().getDisplayMetrics().density);
        paint.setColor(ColorGallery.getColor(33));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    private String[] lines() {
        return text == null ? new String[0] : text.split("\n", -1);
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** How far the shadow reaches past the text on its right and bottom sides. */
    private int shadowExtent() {
        if (!shadow) {
            return 0;
        }
        float size = paint.getTextSize();
        return (int) Math.ceil(size * (SHADOW_RADIUS + SHADOW_OFFSET));
    }

    /** The text block from (0,0): widest line by line count times the line height, plus shadow. */
    public Rect getBounds() {
        float width = 0;
        for (String line : lines()) {
            width = Math.max(width, paint.measureText(line));
        }
        int height = (int) Math.ceil(lineHeight() * lines().length);
        int extent = shadowExtent();
        bounds.set(0, 0, (int) Math.ceil(width) + (width > 0 ? extent : 0), height + (height > 0 ? extent : 0));
        return bounds;
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public boolean isCentered() {
        return false;
    }

    public boolean hasFrame() {
        return frame != null;
    }

    /** Draws the block with its left-top corner at (x, y). */
    public void draw(Canvas canvas, int x, int y) {
        float size = paint.getTextSize();
        if (shadow) {
            paint.setShadowLayer(size * SHADOW_RADIUS, size * SHADOW_OFFSET, size * SHADOW_OFFSET, Color.BLACK);
        } else {
            paint.clearShadowLayer();
        }
        float baseline = y - paint.getFontMetrics().ascent;
        for (String line : lines()) {
            canvas.drawText(line, x, baseline, paint);
            baseline += lineHeight();
        }
    }
}
