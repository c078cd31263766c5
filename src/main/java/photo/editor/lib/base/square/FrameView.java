package photo.editor.lib.base.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.braralia.filter.ResourceItem;

/**
 * The canvas layer that draws the chosen frame: four corners (l_t, r_t, l_b, r_b), the top and
 * bottom edges (t_f, b_f) stretched between the corners, and the top and bottom centre pieces (t_c,
 * b_c). Pieces are sized relative to the canvas's short side (one piece pixel per 1/360 of it) times
 * the item's scale (0 to 100), so the exported frame looks as on screen.
 */
public class FrameView extends View {

    private static final int LEFT_TOP = 0, LEFT_BOTTOM = 1, RIGHT_TOP = 2, RIGHT_BOTTOM = 3;
    private static final int TOP_CENTER = 4, BOTTOM_CENTER = 5, TOP_FILL = 6, BOTTOM_FILL = 7;

    private ResourceItem frame;
    private Bitmap[] pieces;
    private boolean contrastPressed;

    public FrameView(Context context) {
        super(context);
    }

    /**
     * A null item removes the frame. With isProgressOnly the pieces already loaded are kept and only
     * the new scale is drawn.
     */
    public void setFrame(ResourceItem item, boolean isProgressOnly) {
        if (item == null) {
            frame = null;
            pieces = null;
        } else if (!isProgressOnly || pieces == null || item != frame) {
            frame = item;
            Context context = getContext();
            pieces = new Bitmap[]{item.loadMask(context), item.loadBase(context), item.loadOverlay(context),
                    item.loadShadow(context), item.loadHighlight(context), item.loadFrame(context),
                    item.loadDecor(context), item.loadSticker(context)};
        }
        invalidate();
    }

    /** The frame is hidden while the compare button is held. */
    public void dispatchContrastTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            contrastPressed = true;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            contrastPressed = false;
            invalidate();
        }
    }

    /** The frame drawn at the output size, or null when no frame is chosen. */
    public Bitmap getFrameBitmap(int width, int height) {
        if (pieces == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap), width, height);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieces != null && !contrastPressed) {
            drawFrame(canvas, getWidth(), getHeight());
        }
    }

    private void drawFrame(Canvas canvas, int width, int height) {
        float unit = Math.min(width, height) / 360f * frame.getScale() / 100f;
        if (unit <= 0) {
            return;
        }
        float left = pieceWidth(LEFT_TOP, unit);
        float right = pieceWidth(RIGHT_TOP, unit);
        draw(canvas, TOP_FILL, left, 0, width - right, pieceHeight(TOP_FILL, unit));
        left = pieceWidth(LEFT_BOTTOM, unit);
        right = pieceWidth(RIGHT_BOTTOM, unit);
        draw(canvas, BOTTOM_FILL, left, height - pieceHeight(BOTTOM_FILL, unit), width - right, height);
        float w = pieceWidth(TOP_CENTER, unit);
        draw(canvas, TOP_CENTER, (width - w) / 2, 0, (width + w) / 2, pieceHeight(TOP_CENTER, unit));
        w = pieceWidth(BOTTOM_CENTER, unit);
        draw(canvas, BOTTOM_CENTER, (width - w) / 2, height - pieceHeight(BOTTOM_CENTER, unit), (width + w) / 2, height);
        draw(canvas, LEFT_TOP, 0, 0, pieceWidth(LEFT_TOP, unit), pieceHeight(LEFT_TOP, unit));
        draw(canvas, RIGHT_TOP, width - pieceWidth(RIGHT_TOP, unit), 0, width, pieceHeight(RIGHT_TOP, unit));
        draw(canvas, LEFT_BOTTOM, 0, height - pieceHeight(LEFT_BOTTOM, unit), pieceWidth(LEFT_BOTTOM, unit), height);
        draw(canvas, RIGHT_BOTTOM, width - pieceWidth(RIGHT_BOTTOM, unit), height - pieceHeight(RIGHT_BOTTOM, unit), width, height);
    }

    private float pieceWidth(int index, float unit) {
        return pieces[index] == null ? 0 : pieces[index].getWidth() * unit;
    }

    private float pieceHeight(int index, float unit) {
        return pieces[index] == null ? 0 : pieces[index].getHeight() * unit;
    }

    private void draw(Canvas canvas, int index, float left, float top, float right, float bottom) {
        if (pieces[index] != null && right > left && bottom > top) {
            canvas.drawBitmap(pieces[index], null, new RectF(left, top, right, bottom), null);
        }
    }
}
