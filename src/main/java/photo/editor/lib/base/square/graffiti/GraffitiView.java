/*
 * Records finger strokes as paths, each with its own colour, width and eraser flag, and replays
 * the whole list on every draw. A touch-down starts and appends a stroke and clears the redo list,
 * and later moves extend it. Undo and redo move strokes between the two lists and tell the
 * listener whether each list is non-empty. Export redraws the same list onto a new bitmap, scaled
 * from the view size.
 */
package photo.editor.lib.base.square.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing layer of the square canvas. Each finger stroke is kept as a path with its colour and
 * width; eraser strokes clear what lies under them. Strokes can be undone and redone, and the
 * layer is replayed at any output size for saving.
 */
public class GraffitiView extends View {
    /**
     * Strokes in drawing order; the last one is the first to be undone.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Undone strokes with the newest last, so redo brings them back in reverse order of undoing.
     */
    private final List<Stroke> undone = new ArrayList<>();
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke under the finger, null between gestures; once added it is also the last element
     * of strokes.
     */
    private Stroke current;
    private boolean interceptTouchEvent;
    private boolean showPaintWidthTips;
    private float paintWidth = 20;
    private int drawColor = Color.RED;
    private boolean eraser;
    private OnDoEnableStatusChangedListener doListener;

    /**
     * Copies the colour, width and eraser mode at touch-down, so later setter calls leave earlier
     * strokes unchanged.
     */
    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;
        final boolean eraser;

        Stroke(int color, float width, boolean eraser) {
            this.color = color;
            this.width = width;
            this.eraser = eraser;
        }

        void draw(Canvas canvas) {
            // A fresh paint for each draw keeps one stroke's xfermode or colour from carrying into
            // the next.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            if (eraser) {
                // CLEAR zeroes the covered pixels, alpha included, so on the layer from
                // drawStrokes it removes earlier strokes only.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setColor(color);
            }
            canvas.drawPath(path, paint);
        }
    }

    public GraffitiView(Context context) {
        super(context);
        tipPaint.setStyle(Paint.Style.STROKE);
        tipPaint.setStrokeWidth(2);
        tipPaint.setColor(Color.WHITE);
    }

    /** Takes touches only while true (the drawing panel is open). */
    public void setInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    /** Shows a circle of the brush width in the middle of the view. */
    public void setShowPaintWidthTips(boolean show) {
        showPaintWidthTips = show;
    }

    public void setPaintWidth(float width) {
        paintWidth = width;
    }

    public void setDrawColor(int color) {
        drawColor = color;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            historyChanged();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            historyChanged();
        }
    }

    public void setOnDoEnableStatusChangedListener(OnDoEnableStatusChangedListener listener) {
        doListener = listener;
    }

    private void historyChanged() {
        if (doListener != null) {
            doListener.onUndoEnableChanged(!strokes.isEmpty());
            doListener.onRedoEnableChanged(!undone.isEmpty());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views below while drawing is off.
        if (!interceptTouchEvent) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One stroke per gesture, added before any move, so even a tap becomes an undoable
                // stroke.
                current = new Stroke(drawColor, paintWidth, eraser);
                current.path.moveTo(x, y);
                strokes.add(current);
                // A new stroke makes the undone strokes unreachable, so they are dropped.
                undone.clear();
                // Reports undo as enabled and redo as disabled, since strokes now has an entry and
                // undone is empty.
                historyChanged();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Joins touch samples with straight segments; the path is not smoothed.
                    current.path.lineTo(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    // Adds the lift point so that a fast final move is not lost.
                    current.path.lineTo(x, y);
                    current = null;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    /** Replays the strokes on their own layer, so the eraser clears strokes only. */
    private void drawStrokes(Canvas canvas) {
        // With null bounds the layer covers the whole canvas. Without it, CLEAR would also wipe
        // what the canvas already held, such as the view background.
        int layer = canvas.saveLayer(null, null);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
        if (showPaintWidthTips) {
            // The tip's radius is half the brush width, so the circle is as wide as a stroke drawn
            // with it.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, paintWidth / 2.0f, tipPaint);
        }
    }

    /** The strokes scaled from this view's size to width x height; null when there are none. */
    public Bitmap getGraffitiBitmap(int width, int height) {
        // Also returns null before layout, when the view size is still zero, because the scale
        // below divides by it.
        if (strokes.isEmpty() || getWidth() <= 0 || getHeight() <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // For example, a 540x540 view exported at 1080x1080 scales by 2, so stroke paths and
        // widths both double.
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        drawStrokes(canvas);
        return bitmap;
    }

    /**
     * Called after each new stroke, undo and redo, with whether each list still has entries.
     */
    public interface OnDoEnableStatusChangedListener {
        void onRedoEnableChanged(boolean redoEnable);

        void onUndoEnableChanged(boolean undoEnable);
    }
}
