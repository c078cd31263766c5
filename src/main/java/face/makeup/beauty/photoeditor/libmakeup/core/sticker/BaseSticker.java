/*
 * Draws one sticker bitmap over the photo and lets the user drag, scale, rotate, mirror or delete
 * it by touch. A subclass gives the placement in image coordinates through computeInitialMatrix
 * and may add getExtraMatrix and getCenter; setBitmap must come first, since bounds, center and
 * matrices are derived from the bitmap. draw composes flip, base, touch and view matrices into the
 * state's temp matrix and, while editable, draws an outline and three icons whose screen boxes it
 * stores in the MappedRegion. onTouchEvent hit-tests those boxes on down and then changes the
 * touch matrix and center, while taps reach the delete and flip listeners through a
 * GestureDetector.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import photo.editor.core.common.lib.utils.DensityUtil;
import shared.lib.base.common.math.util.GeometryUtils;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.ImageSize;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public abstract class BaseSticker {

    private Context context;
    /**
     * Per-sticker bitmap, matrices, flags and hit regions; StickerManager and the listeners read
     * it through getState.
     */
    private StickerInfo state;

    private Paint paint;
    /**
     * Previous single-pointer position in view pixels, taken on down and refreshed on every drag
     * or zoom-icon move.
     */
    private float lastX, lastY;
    /**
     * Zero marks no previous sample, so the first move after a down or after a second finger lands
     * only records values instead of scaling or rotating.
     */
    private float lastDistance, lastAngle;
    /**
     * Rotation and scale pivot in image coordinates, first set by updateCenter and then shifted by
     * each drag so later transforms stay around the moved sticker.
     */
    private float[] center = new float[2];
    /**
     * The pivot mapped through the view matrix when the zoom icon is pressed, in the same pixel
     * space as the touch coordinates it is compared with.
     */
    private float[] mappedCenter = new float[2];

    private GestureDetector gestureDetector;
    /**
     * Set by hit tests on ACTION_DOWN and cleared only on ACTION_UP or ACTION_CANCEL; the tap
     * listener reads the delete and mirror flags.
     */
    private boolean deleteArmed, zoomArmed, mirrorArmed, bodyTouched;

    // Skip the movement step if the current touch activity has a POINTER_UP event
    private boolean skipNextMove = false;

    private int handleSize;
    private PAImageView.ViewInfo viewInfo;

    // Objects below are needed for drawing the controls. They are created
    // lazily and released via resetDrawCache method.
    private Bitmap deleteIcon, zoomIcon, mirrorIcon;
    private Path outlinePath;
    private Paint outlinePaint;
    private Matrix drawMatrix, initialMatrix;

    public interface OnStickerDeleteListener {
        void onDelete(BaseSticker target);
    }

    public interface OnStickerFlipListener {
        void onFlip(BaseSticker target);
    }

    private OnStickerDeleteListener deleteListener;
    private OnStickerFlipListener flipListener;

    public BaseSticker() {
    }

    public BaseSticker(Context context) {
        this.context = context;
        this.state = new StickerInfo();
        this.state.setRects(new MappedRegion());
        this.state.setTouchMatrix(new Matrix());
        this.state.setTempMatrix(new Matrix());

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

        this.gestureDetector = new GestureDetector(context, new StickerTapListener());

        // The icon size depends on the screen density
        handleSize = DensityUtil.dp2px(context, 25f);
    }

    /**
     * Called by draw whenever the sticker is not editable, so the icons are decoded again and
     * initialMatrix is rebuilt from the current base matrix the next time the controls are shown.
     */
    private void resetDrawCache() {
        this.deleteIcon = null;
        this.zoomIcon = null;
        this.mirrorIcon = null;
        this.outlinePath = null;
        this.outlinePaint = null;
        this.drawMatrix = null;
        this.initialMatrix = null;
    }

    /**
     * Returns the angle at the first point between the horizontal and the second point
     */
    private float computeAngle(float x1, float y1, float x2, float y2) {
        float[] p1 = new float[] { x1, y1 };
        float[] p2 = new float[] { x1 * 2, y1 };
        float[] p3 = new float[] { x2, y2 };
        return GeometryUtils.angle(p2, p3, p1);
    }

    /**
     * Returns distance between two given points
     */
    private float computeDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Update center position after the bitmap is transformed
     */
    private void updateCenter() {
        // Maps getCenter through the base matrix into image coordinates; e.g. a 200x100 bitmap
        // gives (100, 50), which a base matrix translating by (300, 400) turns into (400, 450).
        float[] center = getCenter();
        state.getBaseMatrix().mapPoints(center);
        this.center[0] = center[0];
        this.center[1] = center[1];
    }

    /**
     * Stores the four bitmap corners, in bitmap pixels, as the region's source points;
     * onTouchEvent and getState later hand the region the temp matrix before it is used.
     */
    private void updateBounds() {
        // Store the corners of the bitmap.
        MappedRegion rects = state.getRects();
        Bitmap bitmap = state.getBitmap();

        rects.setSrcStart(new float[] {0, 0});
        rects.setSrcEnd(new float[] {bitmap.getWidth(), 0});
        rects.setSrcAnchor(new float[] {0, bitmap.getHeight()});
        rects.setSrcOpposite(new float[] {bitmap.getWidth(), bitmap.getHeight()});
    }

    /**
     * Make sure all the stuff needed for drawing is ready. This is done lazily
     * instead of eagerly in the constructor.
     */
    private void ensureDrawResources() {
        if (outlinePath == null) {
            outlinePath = new Path();
        }
        if (outlinePaint == null) {
            outlinePaint = new Paint();
            outlinePaint.setAntiAlias(true);
            outlinePaint.setDither(true);
            outlinePaint.setColor(Color.WHITE);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
        }

        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_sticker_delete);
        }
        if (zoomIcon == null) {
            zoomIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_sticker_zoom);
        }
        if (mirrorIcon == null) {
            mirrorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_sticker_mirror);
        }
        if (drawMatrix == null) {
            drawMatrix = new Matrix();
        }
        // initialMatrix is read only by drawControls, so pre-concatenating the extra matrix
        // reshapes the outline and icon frame in bitmap space without changing where the bitmap
        // itself is drawn.
        if (initialMatrix == null) {
            initialMatrix = new Matrix(state.getBaseMatrix());
            Matrix extraMatrix = getExtraMatrix();
            if (extraMatrix != null) {
                initialMatrix.preConcat(extraMatrix);
            }
        }
    }

    /**
     * Called by draw with the view's transform matrix as the last factor, so corners go from
     * bitmap pixels to screen pixels in the same order draw uses for the bitmap; the icon boxes
     * computed here are what onTouchEvent hit-tests.
     */
    private void drawControls(Canvas canvas, Matrix canvasInvMatrix) {
        ensureDrawResources();

        // Draw the sticker's outline
        Bitmap bitmap = state.getBitmap();
        MappedRegion rects = state.getRects();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float[] topLeft = new float[] { 0, 0 };
        float[] topRight = new float[] { width, 0 };
        float[] bottomRight = new float[] { width, height };
        float[] bottomLeft = new float[] { 0, height };

        drawMatrix.set(initialMatrix);
        drawMatrix.postConcat(state.getTouchMatrix());
        drawMatrix.postConcat(canvasInvMatrix);
        drawMatrix.mapPoints(topLeft);
        drawMatrix.mapPoints(topRight);
        drawMatrix.mapPoints(bottomRight);
        drawMatrix.mapPoints(bottomLeft);

        outlinePath.reset();
        outlinePath.moveTo(topLeft[0], topLeft[1]);
        outlinePath.lineTo(topRight[0], topRight[1]);
        outlinePath.lineTo(bottomRight[0], bottomRight[1]);
        outlinePath.lineTo(bottomLeft[0], bottomLeft[1]);
        outlinePath.lineTo(topLeft[0], topLeft[1]);
        canvas.drawPath(outlinePath, outlinePaint);

        // Draw the icons
        float cx = 0f, cy = 0f;
        float dLeft, dTop, dRight, dBottom;
        RectF monitor = null;

        // Draw delete button
        cx = topLeft[0];
        cy = topLeft[1];
        // Centres the icon box on the corner: with a 50 px handle the box spans corner minus 25 to
        // corner plus 25 on each axis.
        dLeft = cx - (handleSize >> 1);
        dTop = cy - (handleSize >> 1);
        dRight = dLeft + handleSize;
        dBottom = dTop + handleSize;

        // Icon boxes live in the region: delete at the top-left corner in the src rect, zoom at
        // the bottom-right in the mapped rect, mirror at the bottom-left in the bounds rect; each
        // is created once and updated in place every frame.
        monitor = rects.getSrcRect();
        if (monitor == null) {
            monitor = new RectF();
            rects.setSrcRect(monitor);
        }
        monitor.set(dLeft, dTop, dRight, dBottom);
        canvas.drawBitmap(deleteIcon, null, monitor, null);

        // Draw zoom button
        cx = bottomRight[0];
        cy = bottomRight[1];
        dLeft = cx - (handleSize >> 1);
        dTop = cy - (handleSize >> 1);
        dRight = dLeft + handleSize;
        dBottom = dTop + handleSize;

        monitor = rects.getMappedRect();
        if (monitor == null) {
            monitor = new RectF();
            rects.setMappedRect(monitor);
        }
        monitor.set(dLeft, dTop, dRight, dBottom);
        canvas.drawBitmap(zoomIcon, null, monitor, null);

        // Draw flip button
        cx = bottomLeft[0];
        cy = bottomLeft[1];
        dLeft = cx - (handleSize >> 1);
        dTop = cy - (handleSize >> 1);
        dRight = dLeft + handleSize;
        dBottom = dTop + handleSize;

        monitor = rects.getBoundsRect();
        if (monitor == null) {
            monitor = new RectF();
            rects.setBoundsRect(monitor);
        }
        monitor.set(dLeft, dTop, dRight, dBottom);
        canvas.drawBitmap(mirrorIcon, null, monitor, null);
    }

    public void setAlpha(int alpha) {
        state.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    /**
     * Distance in image pixels between face points 29 and 7 after scalePoint; the subclasses size
     * their stickers from it.
     */
    public float getBaseSize() {
        FacePoints faceData = FacePoints.getInstance();
        return GeometryUtils.distance(scalePoint(faceData.getPoint(29)), scalePoint(faceData.getPoint(7)));
    }

    public float getRotation() {
        FacePoints faceData = FacePoints.getInstance();
        float[] noseTop = scalePoint(faceData.getPoint(126));
        float[] noseBottom = scalePoint(faceData.getPoint(129));

        // Angle of the nose axis from the vertical, taken at the nose top
        float[] temp = new float[]{ noseTop[0], noseBottom[1] };
        float rotation = GeometryUtils.angle(temp, noseBottom, noseTop);
        return rotation;
    }

    /**
     * Must run before touch handling, because it captures viewInfo and, through drawControls, the
     * icon boxes. The composed matrix is written into the state's temp matrix, which hit tests and
     * getState reuse.
     */
    public void draw(Canvas canvas, PAImageView.ViewInfo viewInfo) {
        if (state.getBitmap() == null) {
            return;
        }

        canvas.save();

        // Restrict the canvas to the image area while the sticker isn't editable.
        if (!state.isEditable()) {
            PAImageView.ViewTransform v = viewInfo.getTransform();
            float[] leftTop = v.getLeftTop();
            float[] rightBottom = v.getRightBottom();

            // Limit the clipping rect to the size of canvas
            int origWidth = canvas.getWidth();
            int origHeight = canvas.getHeight();
            // Clamps the image rectangle to the canvas: e.g. left-top (-40, 30) and right-bottom
            // (1200, 900) on a 1080x1920 canvas clip to (0, 30, 1080, 900).
            int clipLT_X = leftTop[0] > 0 ? (int) leftTop[0] : 0;
            int clipLT_Y = leftTop[1] > 0 ? (int) leftTop[1] : 0;
            int clipRB_X = rightBottom[0] < origWidth ? (int) rightBottom[0] : origWidth;
            int clipRB_Y = rightBottom[1] < origHeight ? (int) rightBottom[1] : origHeight;
            canvas.clipRect(clipLT_X, clipLT_Y, clipRB_X, clipRB_Y);
        }

        this.viewInfo = viewInfo;

        // Handle horizontal mirror operation
        Matrix temp = state.getTempMatrix();
        // Mirroring is a -1 horizontal scale about the bitmap's middle, applied before the base
        // placement so the sticker flips in place.
        if (state.isFlipped()) {
            temp.setScale(-1, 1, state.getBitmap().getWidth() >> 1,
                    state.getBitmap().getHeight() >> 1);
            temp.postConcat(state.getBaseMatrix());
        } else {
            temp.set(state.getBaseMatrix());
        }
        temp.postConcat(state.getTouchMatrix());
        temp.postConcat(viewInfo.getTransform().getMatrix());
        canvas.drawBitmap(state.getBitmap(), temp, paint);

        if (state.isEditable()) {
            drawControls(canvas, viewInfo.getTransform().getMatrix());
        } else {
            resetDrawCache();
        }

        canvas.restore();
    }

    /**
     * Returns the pivot point through which the sticker can be rotated or
     * scaled, in the bitmap's coordinate space
     */
    protected float[] getCenter() {
        Bitmap bitmap = state.getBitmap();
        float[] center = new float[] {
                bitmap.getWidth() * 0.5f, bitmap.getHeight() * 0.5f };
        return center;
    }

    /**
     * Applied to the outline and icons only; null leaves initialMatrix equal to the base matrix.
     */
    protected Matrix getExtraMatrix() {
        return null;
    }

    /**
     * Returns a matrix that transforms the bitmap from the static screen
     * coordinate into the desired position.
     */
    protected Matrix computeInitialMatrix() {
        return null;
    }

    public StickerInfo getState() {
        // Have the mapped region updated with the latest draw matrix
        // before it's used elsewhere.
        if (state.getBitmap() != null) {
            MappedRegion rects = state.getRects();
            rects.transform(state.getTempMatrix());
        }
        return state;
    }

    /**
     * Returns true on down and on handled moves in editable mode; pointer-up, up and cancel return
     * false after updating state.
     */
    public boolean onTouchEvent(MotionEvent event) {
        MappedRegion rects = state.getRects();
        Matrix touchMatrix = state.getTouchMatrix();

        // The detector sees each event before the switch, so on ACTION_UP the tap listener still
        // finds the armed flags that the ACTION_UP case below then clears.
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastDistance = 0f;

                if (state.isEditable()) {
                    // Check whether the user has hit one of the icons - delete, zoom and mirror.
                    if ((rects.getSrcRect() != null) && (rects.getSrcRect().contains(lastX, lastY))) {
                        deleteArmed = true;
                    }

                    if ((rects.getMappedRect() != null) && (rects.getMappedRect().contains(lastX, lastY))) {
                        zoomArmed = true;
                        // mapPoints(dst, src) fills mappedCenter from center, leaving center in
                        // image coordinates for the matrix pivots.
                        viewInfo.getTransform().getMatrix().mapPoints(mappedCenter, center);
                    }

                    if ((rects.getBoundsRect() != null) && (rects.getBoundsRect().contains(lastX, lastY))) {
                        mirrorArmed = true;
                    }

                    // Use the transformed coordinates to check if it was the sticker body that user has touched
                    rects.transform(state.getTempMatrix());
                    if (rects.containsPoint(lastX, lastY)) {
                        bodyTouched = true;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A sticker that is not editable ignores moves, so its touch matrix stays fixed.
                if (!state.isEditable()) {
                    return false;
                }

                float currX, currY;
                if (zoomArmed) {
                    // Scaling and rotation with the zoom button
                    currX = event.getX();
                    currY = event.getY();
                    // Angle swept around the on-screen pivot between the previous and the current
                    // touch.
                    float angle = GeometryUtils.angle(new float[] { lastX, lastY },
                            new float[] { currX, currY }, mappedCenter);
                    float distance = computeDistance(currX, currY, mappedCenter[0], mappedCenter[1]);
                    // Scale is the ratio of distances to the pivot: moving from 100 px to 120 px
                    // away scales by 1.2. The first move after a down only records the distance.
                    if (lastDistance > 0f && distance > 0f) {
                        float ratio = distance / lastDistance;
                        touchMatrix.postScale(ratio, ratio, center[0], center[1]);
                    }
                    // Values outside ±360, and NaN, fail this test and are not applied.
                    if (angle >= -360f && angle <= 360f) {
                        touchMatrix.postRotate(angle, center[0], center[1]);
                    }

                    lastDistance = distance;
                    lastX = currX;
                    lastY = currY;
                    return true;
                } else if (event.getPointerCount() > 1) {
                    // Two finger scaling and rotation
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);

                    float currDistance = computeDistance(x1, y1, x2, y2);
                    float currAngle = computeAngle(x1, y1, x2, y2);

                    // Example: fingers moving from 200 px to 150 px apart scale the sticker by
                    // 0.75 about the pivot.
                    if (lastDistance > 0f) {
                        float ratio = currDistance / lastDistance;
                        touchMatrix.postScale(ratio, ratio, center[0], center[1]);
                    }
                    if (lastAngle != 0f) {
                        touchMatrix.postRotate(currAngle - lastAngle, center[0], center[1]);
                    }

                    lastAngle = currAngle;
                    lastDistance = currDistance;
                    return true;
                } else if (!bodyTouched) {
                    // Only translate when the gesture started on the sticker body.
                    return true;
                }

                currX = event.getX();
                currY = event.getY();

                // After a finger lifts, index 0 may refer to a different finger than the one lastX
                // and lastY came from, so the first move only resets the last position instead of
                // making the sticker jump.
                if (skipNextMove) {
                    skipNextMove = false;
                } else {
                    float u1 = currX - lastX; // X displacement between two events
                    float u2 = currY - lastY; // Y displacement between two events
                    PAImageView.ViewTransform t = viewInfo.getTransform();
                    // Converts a screen delta into image units: with getOriginalScale 1 and
                    // getCurrentScale 2, a 10 px finger move shifts the sticker by 5.
                    float r1 = t.getOriginalScale() / t.getCurrentScale(); // Scale factor
                    u1 *= r1;
                    u2 *= r1;

                    touchMatrix.postTranslate(u1, u2);
                    // The pivot follows the drag so later rotation and scaling stay centred on the
                    // moved sticker.
                    center[0] += u1;
                    center[1] += u2;
                }
                lastX = currX;
                lastY = currY;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                skipNextMove = true;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                deleteArmed = false;
                zoomArmed = false;
                mirrorArmed = false;
                bodyTouched = false;
                skipNextMove = false;
                lastDistance = lastAngle = 0f;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new pinch starts from fresh distance and angle values.
                lastDistance = lastAngle = 0f;
                return false;
            default:
                return false;
        }
    }

    /**
     * Only the first two entries are filled: e.g. (0.5, 0.25) on an 800x600 image gives (400,
     * 150); further entries stay 0, and values needs at least two.
     */
    public float[] scalePoint(float[] values) {
        // Scale the normalized point to the actual image size.
        float[] scaled = new float[values.length];
        scaled[0] = values[0] * ImageSize.width;
        scaled[1] = values[1] * ImageSize.height;
        return scaled;
    }

    /**
     * Delete takes priority over mirror when both flags are set; the mirror branch toggles the
     * flip in the state before notifying.
     */
    private class StickerTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            if (deleteArmed) {
                if (deleteListener != null) {
                    deleteListener.onDelete(BaseSticker.this);
                }
            } else if (mirrorArmed) {
                state.setFlipped(!state.isFlipped());
                if (flipListener != null) {
                    flipListener.onFlip(BaseSticker.this);
                }
            }
            return true;
        }
    }

    public void setOnDeleteListener(OnStickerDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * On the first bitmap, bounds and base matrix are computed only after the bitmap is stored,
     * since computeInitialMatrix implementations read it through getState.
     */
    public void setBitmap(@NonNull Bitmap bitmap) {
        Bitmap original = state.getBitmap();
        if (original == null) {
            state.setBitmap(bitmap);

            updateBounds();
            state.setBaseMatrix(computeInitialMatrix());

            // initialMatrix is rebuilt here only if the controls were already drawn; otherwise
            // ensureDrawResources builds it lazily from the new base matrix.
            if (initialMatrix != null) {
                initialMatrix = new Matrix(state.getBaseMatrix());
                Matrix extraMatrix = getExtraMatrix();
                if (extraMatrix != null) {
                    initialMatrix.preConcat(extraMatrix);
                }
            }

            updateCenter();
        } else {
            int origWidth = original.getWidth();
            int origHeight = original.getHeight();
            int newWidth = bitmap.getWidth();
            int newHeight = bitmap.getHeight();

            state.setBitmap(bitmap);

            // A same-size replacement keeps the current placement and the user's edits; any size
            // change recomputes the placement.
            if (origWidth != newWidth || origHeight != newHeight) {
                // Reset the layout and clear the touch matrix when the bitmap size is changed.
                updateBounds();
                state.setBaseMatrix(computeInitialMatrix());
                state.setTouchMatrix(new Matrix());

                if (initialMatrix != null) {
                    initialMatrix = new Matrix(state.getBaseMatrix());
                    Matrix extraMatrix = getExtraMatrix();
                    if (extraMatrix != null) {
                        initialMatrix.preConcat(extraMatrix);
                    }
                }

                updateCenter();
            }
        }
    }
}
