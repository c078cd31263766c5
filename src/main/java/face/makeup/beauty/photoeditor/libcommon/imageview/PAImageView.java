package face.makeup.beauty.photoeditor.libcommon.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view, which the user can zoom (pinch) and pan (drag). The fit is the
 * base matrix, the user's zoom and pan the user matrix on top of it; getImageLocation describes
 * where the image currently is in the view and is one live object, updated in place.
 */
public class PAImageView extends View {
    private static final float MAX_SCALE = 4f;

    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final ViewTransform imageLocation = new ViewTransform();
    private final ViewInfo imageInfo = new ViewInfo();

    private float lastX, lastY, lastSpan;
    private boolean pinching;

    public PAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A bitmap of another size is fitted anew and the zoom reset; one of the same size keeps both. */
    public void setBitmap(Bitmap bitmap) {
        boolean sizeChanged = bitmap == null || this.bitmap == null
                || bitmap.getWidth() != this.bitmap.getWidth() || bitmap.getHeight() != this.bitmap.getHeight();
        this.bitmap = bitmap;
        if (sizeChanged) {
            userMatrix.reset();
            fitBitmap();
        }
        invalidate();
    }

    public ViewTransform getImageLocation() {
        return imageLocation;
    }

    public ViewInfo getImageInfo() {
        return imageInfo;
    }

    /** Largest zoom over the fitted size. */
    public float getMaxScale() {
        return MAX_SCALE;
    }

    /**
     * Translation to pass to scaleAndTranslate with newScale so that what is now at viewPoint ends up
     * at targetViewPoint.
     */
    public float[] computeTranslation(float[] viewPoint, float[] targetViewPoint, float newScale) {
        float factor = effectiveFactor(newScale);
        return new float[]{targetViewPoint[0] - viewPoint[0] * factor, targetViewPoint[1] - viewPoint[1] * factor};
    }

    /**
     * Zooms by sx, sy over the current zoom (about the view's origin, the total kept within
     * 1..getMaxScale) and then pans by tx, ty.
     */
    public void scaleAndTranslate(float sx, float sy, float tx, float ty) {
        userMatrix.postScale(effectiveFactor(sx), effectiveFactor(sy));
        userMatrix.postTranslate(tx, ty);
        updateTransform();
        invalidate();
    }

    private float effectiveFactor(float factor) {
        float zoom = imageLocation.getScale() / imageLocation.getBaseScale();
        return zoom > 0 ? clampScale(zoom * factor) / zoom : factor;
    }

    private float clampScale(float scale) {
        return Math.max(1f, Math.min(MAX_SCALE, scale));
    }

    private void fitBitmap() {
        baseMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
            imageLocation.baseScale = bitmap.getWidth() * scale;
        }
        updateTransform();
    }

    private void updateTransform() {
        ViewTransform t = imageLocation;
        t.matrix.set(baseMatrix);
        t.matrix.postConcat(userMatrix);
        int width = bitmap == null ? 0 : bitmap.getWidth();
        int height = bitmap == null ? 0 : bitmap.getHeight();
        float[] corners = {0, 0, width, height};
        t.matrix.mapPoints(corners);
        t.leftTop[0] = corners[0];
        t.leftTop[1] = corners[1];
        t.rightBottom[0] = corners[2];
        t.rightBottom[1] = corners[3];
        t.imageWidth = width;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, imageLocation.matrix, paint);
        }
    }

    /** One finger pans, two fingers pinch-zoom about their midpoint. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                pinching = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    lastSpan = span(event);
                    lastX = (event.getX(0) + event.getX(1)) / 2f;
                    lastY = (event.getY(0) + event.getY(1)) / 2f;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    float span = span(event);
                    float factor = lastSpan > 0 ? effectiveFactor(span / lastSpan) : 1f;
                    userMatrix.postScale(factor, factor, midX, midY);
                    userMatrix.postTranslate(midX - lastX, midY - lastY);
                    lastSpan = span;
                    lastX = midX;
                    lastY = midY;
                } else if (!pinching) {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                updateTransform();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
                    pinching = false;
                }
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Where the image is in the view: its corners in view pixels and the image-pixel-to-view matrix.
     * getScale/getBaseScale are the displayed width of the whole image (view pixels per unit of the
     * 0..1 image coordinates) now and when fitted; getCurrentScale/getOriginalScale are view pixels
     * per image pixel now and in the image itself.
     */
    public static class ViewTransform {
        private final float[] leftTop = new float[2];
        private final float[] rightBottom = new float[2];
        private final Matrix matrix = new Matrix();
        private float baseScale = 1f;
        private int imageWidth;

        public float[] getLeftTop() {
            return leftTop;
        }

        public float[] getRightBottom() {
            return rightBottom;
        }

        public float getWidth() {
            return rightBottom[0] - leftTop[0];
        }

        public float getHeight() {
            return rightBottom[1] - leftTop[1];
        }

        public Matrix getMatrix() {
            return matrix;
        }

        public float getScale() {
            return getWidth();
        }

        public float getBaseScale() {
            return baseScale;
        }

        public float getCurrentScale() {
            return imageWidth == 0 ? 1f : getWidth() / imageWidth;
        }

        public float getOriginalScale() {
            return 1f;
        }
    }

    public class ViewInfo {
        public ViewTransform getTransform() {
            return imageLocation;
        }
    }
}
