/*
 * Holds its bitmap, selected flag and placement in the StickerIcon from getState(), and moves the
 * StickerMatrix of that state during gestures. contains() must see every event of a gesture in
 * order, since mode, the down point and the last distance and angle carry from ACTION_DOWN to
 * ACTION_UP. draw() places the border and icons at the same matrix corners that onIcon() tests, so
 * a press lands where an icon is shown. layout() centres a sticker that was placed before the view
 * had a size.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import photo.editor.lib.base.sticker.StickerIcon;

/**
 * One bitmap on a StickerView. contains(event) both hit-tests a press and, for the selected
 * sticker, carries out the gesture that follows: drag moves it, a second finger or the zoom icon
 * scales and rotates it, the delete and mirror icons act on release, and a tap on the body reports
 * the sticker as tapped.
 */
public class Sticker {
    /**
     * The mode is chosen on ACTION_DOWN and only changes there, on the second finger or on
     * release; any mode other than NONE makes contains() report the event as handled.
     */
    private static final int NONE = 0, MOVE = 1, ZOOM = 2, DELETE = 3, MIRROR = 4, PINCH = 5;

    private final StickerIcon state = new StickerIcon();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A finger that strays more than this many pixels from the down point, on either axis, counts
     * as a drag, so its release is not a tap.
     */
    private final int touchSlop;
    private Bitmap deleteIcon, zoomIcon, mirrorIcon;
    /**
     * Side, in view pixels, of the square in which each icon is drawn and hit-tested.
     */
    private int iconSize;

    private StickerActionListener actionListener;
    private StickerSelectListener selectListener;
    private OnStickerSelectedListener selectedListener;

    private int mode = NONE;
    /**
     * Set on every event; MOVE translates by the step since lastX/lastY, not by the distance from
     * the down point.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;
    /**
     * Baseline for turn(): each step scales by the ratio to the previous distance and rotates by
     * the change of angle, then overwrites these.
     */
    private float lastDistance, lastAngle;

    public Sticker(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
    }

    /** Keeps the sticker's centre where it was when the new bitmap has another size. */
    public void setBitmap(Bitmap bitmap) {
        // The centre is read before setSize, so it still uses the old size; the matrix itself is
        // kept.
        StickerMatrix m = state.getMatrix();
        float[] before = m.getCenter();
        boolean placed = state.getBitmap() != null;
        state.setBitmap(bitmap);
        m.setSize(bitmap.getWidth(), bitmap.getHeight());
        if (placed) {
            float[] after = m.getCenter();
            // Example: a 100x100 bitmap under the identity matrix has its centre at (50,50); a
            // 200x100 replacement would put it at (100,50), so it is moved by (-50,0).
            m.translate(before[0] - after[0], before[1] - after[1]);
        }
    }

    public void setIcons(Bitmap delete, Bitmap zoom, Bitmap mirror, int size) {
        deleteIcon = delete;
        zoomIcon = zoom;
        mirrorIcon = mirror;
        iconSize = size;
    }

    public StickerIcon getState() {
        return state;
    }

    public StickerIcon getIcon() {
        return state;
    }

    public void setActionListener(StickerActionListener listener) {
        actionListener = listener;
    }

    /** StickerTouchListener has no callbacks, so there is nothing to keep. */
    public void setTouchListener(StickerTouchListener listener) {
    }

    public void setSelectListener(StickerSelectListener listener) {
        selectListener = listener;
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener listener) {
        selectedListener = listener;
    }

    /** Icon centres: delete at the left-top corner, mirror at the right-top, zoom at the right-bottom. */
    private boolean onIcon(float[] corners, int corner, float x, float y) {
        float half = iconSize / 2.0f;
        float cx = corners[corner * 2], cy = corners[corner * 2 + 1];
        // The box is axis-aligned around the corner and does not turn with the sticker; with
        // iconSize 48 a press counts if it is within 24 px of the corner on both axes.
        return Math.abs(x - cx) <= half && Math.abs(y - cy) <= half;
    }

    public boolean contains(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        StickerMatrix m = state.getMatrix();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mode = NONE;
                moved = false;
                float[] corners = m.getCorners();
                // Icons react only on a selected sticker, and they are tested in order delete,
                // mirror, zoom, so on a very small sticker whose icon boxes overlap, delete wins.
                if (state.isSelected() && onIcon(corners, 0, x, y)) {
                    mode = DELETE;
                } else if (state.isSelected() && onIcon(corners, 1, x, y)) {
                    mode = MIRROR;
                } else if (state.isSelected() && onIcon(corners, 2, x, y)) {
                    mode = ZOOM;
                    float[] c = m.getCenter();
                    // The zoom icon scales and turns about the sticker centre, so the baseline is
                    // measured from the centre to the finger.
                    lastDistance = distance(c[0], c[1], x, y);
                    lastAngle = angle(c[0], c[1], x, y);
                } else if (state.getBitmap() != null && m.contains(x, y)) {
                    mode = MOVE;
                }
                downX = lastX = x;
                downY = lastY = y;
                // Returning false leaves the press to whatever else handles it.
                return mode != NONE;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag of the body becomes a pinch; a second finger during a ZOOM, DELETE
                // or MIRROR press changes nothing.
                if (mode == MOVE && event.getPointerCount() >= 2) {
                    mode = PINCH;
                    // Marked as moved so that lifting the fingers is not taken as a tap.
                    moved = true;
                    lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == MOVE) {
                    m.translate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    float[] c = m.getCenter();
                    // Scaling and rotating about the centre leave the centre in place, so reading
                    // it again on each step gives a stable pivot.
                    turn(distance(c[0], c[1], x, y), angle(c[0], c[1], x, y));
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    turn(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                lastX = x;
                lastY = y;
                return mode != NONE;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch ends the gesture, so the finger still down does
                // not drag the sticker.
                if (mode == PINCH) {
                    mode = NONE;
                }
                return true;
            case MotionEvent.ACTION_UP: {
                // The mode is cleared before the listeners run, so a callback that reaches this
                // sticker sees no gesture in progress.
                int done = mode;
                mode = NONE;
                float[] corners = m.getCorners();
                // The release must still be on the icon that was pressed; sliding off it cancels
                // the delete or mirror.
                if (done == DELETE && onIcon(corners, 0, x, y)) {
                    if (actionListener != null) {
                        actionListener.onStickerRemoved(this);
                    }
                } else if (done == MIRROR && onIcon(corners, 1, x, y)) {
                    if (actionListener != null) {
                        actionListener.onStickerMirrored(this);
                    }
                } else if (done == MOVE && !moved) {
                    if (selectedListener != null) {
                        selectedListener.onStickerSelected(this);
                    }
                    if (selectListener != null) {
                        selectListener.onStickerDeselected(this);
                    }
                }
                return done != NONE;
            }
            default:
                // Any other action, such as a cancel, drops the gesture without acting.
                mode = NONE;
                return false;
        }
    }

    private void turn(float distance, float angle) {
        StickerMatrix m = state.getMatrix();
        // Example: lastDistance 100 and distance 150 scale by 1.5. A zero distance on either side
        // skips scaling, which would otherwise divide by zero or shrink the sticker to nothing.
        if (lastDistance > 0 && distance > 0) {
            m.scale(distance / lastDistance, distance / lastDistance);
        }
        // atan2 jumps at ±180; from 179 to -179 this gives -358 degrees, which turns the matrix as
        // far as +2 degrees.
        m.rotate(angle - lastAngle);
        lastDistance = distance;
        lastAngle = angle;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = state.getBitmap();
        // A recycled bitmap cannot be drawn, so nothing is painted, not even the border or icons.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        StickerMatrix m = state.getMatrix();
        canvas.drawBitmap(bitmap, m.getMatrix(), paint);
        if (state.isSelected()) {
            // The border joins the mapped corners, so it follows any rotation, scale or mirror.
            float[] c = m.getCorners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            for (int i = 1; i < 4; i++) {
                border.lineTo(c[i * 2], c[i * 2 + 1]);
            }
            border.close();
            canvas.drawPath(border, borderPaint);
            // Corners 0, 1 and 2 here match the corner indexes that contains() tests for delete,
            // mirror and zoom.
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, mirrorIcon, c[2], c[3]);
            drawIcon(canvas, zoomIcon, c[4], c[5]);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float cx, float cy) {
        if (icon != null) {
            float half = iconSize / 2.0f;
            // A null source rect draws the whole icon bitmap scaled into the iconSize square.
            canvas.drawBitmap(icon, null, new RectF(cx - half, cy - half, cx + half, cy + half), paint);
        }
    }

    /**
     * A sticker added before its view had a size sits centred on the origin; the first real layout
     * moves it to the middle of the view.
     */
    public void layout(boolean changed, int left, int top, int right, int bottom) {
        float[] c = state.getMatrix().getCenter();
        // Example: on a 1080x1920 layout a sticker centred on (0,0) is moved by (540,960) to the
        // middle of the view.
        if (c[0] == 0 && c[1] == 0 && right > left && bottom > top) {
            state.getMatrix().translate((right - left) / 2.0f, (bottom - top) / 2.0f);
        }
    }

    /**
     * Both callbacks run on ACTION_UP, and only when the press and the release fall on the same
     * icon.
     */
    public interface StickerActionListener {
        void onStickerRemoved(Sticker sticker);

        void onStickerMirrored(Sticker sticker);
    }

    public interface StickerTouchListener {
    }

    public interface StickerSelectListener {
        void onStickerDeselected(Sticker sticker);
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(Sticker sticker);
    }
}
