package face.makeup.beauty.photoeditor.libsquare.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The canvas' bottom layer: the background (a bitmap cropped to fill, or a colour), the photo fitted
 * inside the canvas with the edit verbs applied (mirror, flip, fit, fill, zoom), and a border around
 * the photo. In original mode the canvas has the photo's own ratio and no background is drawn.
 * All matrices are in this view's pixels; the export scales them to the output size.
 */
class SquareImageView extends View {

    private static final float ZOOM_STEP = 1.1f;
    private static final float MIN_ZOOM = 0.25f;
    private static final float MAX_ZOOM = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageLocation imageLocation = new ImageLocation();
    private final Matrix backgroundMatrix = new Matrix();
    private final Path borderPath = new Path();

    private Bitmap bitmap;
    private Bitmap backgroundImage;
    private int backgroundColor = Color.WHITE;
    private boolean originalMode;

    private boolean fillMode;
    private boolean mirrored;
    private boolean flipped;
    private float zoom = 1f;

    private float borderWidth;
    private int borderColor;

    /** Where the photo sits in the canvas. */
    static class ImageLocation {
        private final Matrix matrix = new Matrix();

        Matrix getMatrix() {
            return matrix;
        }
    }

    SquareImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    void setBitmap(Bitmap bitmap) {
        boolean sizeChanged = bitmap != null && (this.bitmap == null
                || this.bitmap.getWidth() != bitmap.getWidth() || this.bitmap.getHeight() != bitmap.getHeight());
        this.bitmap = bitmap;
        if (sizeChanged) {
            updateImageMatrix();
        }
        invalidate();
    }

    Bitmap getSrc() {
        return bitmap;
    }

    boolean isOriginalMode() {
        return originalMode;
    }

    void setOriginalMode(boolean originalMode) {
        this.originalMode = originalMode;
        refreshLayout();
    }

    /** Puts the photo back to its plain fit after the canvas changed size or mode. */
    void refreshLayout() {
        zoom = 1f;
        fillMode = false;
        updateImageMatrix();
        updateBackgroundMatrix();
    }

    void setBackgroundImage(Bitmap image) {
        backgroundImage = image;
        updateBackgroundMatrix();
        invalidate();
    }

    Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    Matrix getBackgroundMatrix() {
        return backgroundMatrix;
    }

    /** A colour background replaces a bitmap background. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundImage = null;
        invalidate();
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    ImageLocation getImageLocation() {
        return imageLocation;
    }

    void setBorderWidth(float width) {
        borderWidth = width;
        updateBorderPath();
        invalidate();
    }

    float getBorderWidth() {
        return borderWidth;
    }

    void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    int getBorderColor() {
        return borderColor;
    }

    float getDrawBorderWidth() {
        return borderWidth;
    }

    /** The border's stroke path: the photo's visible rectangle, inset by half the stroke. */
    Path getDrawBorderPath() {
        return borderPath;
    }

    /** Mirrors the photo left to right (the edit bar's mirror). */
    void mirror() {
        mirrored = !mirrored;
        updateImageMatrix();
    }

    /** Flips the photo upside down (the edit bar's flip). */
    void flip() {
        flipped = !flipped;
        updateImageMatrix();
    }

    /** Fits the whole photo inside the canvas at zoom 1 (the edit bar's fit). */
    void centerInside() {
        fillMode = false;
        zoom = 1f;
        updateImageMatrix();
    }

    /** Fills the canvas with the photo at zoom 1 (the edit bar's full). */
    void fullScreen() {
        fillMode = true;
        zoom = 1f;
        updateImageMatrix();
    }

    /** Zooms in one step (the edit bar's zoom in). */
    void zoomIn() {
        zoom = Math.min(MAX_ZOOM, zoom * ZOOM_STEP);
        updateImageMatrix();
    }

    /** Zooms out one step (the edit bar's zoom out). */
    void zoomOut() {
        zoom = Math.max(MIN_ZOOM, zoom / ZOOM_STEP);
        updateImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
        updateBackgroundMatrix();
    }

    /** Places the photo for the current mode and verbs, and redraws. */
    private void updateImageMatrix() {
        invalidate();
        Matrix matrix = imageLocation.matrix;
        matrix.reset();
        int w = getWidth();
        int h = getHeight();
        if (bitmap == null || w <= 0 || h <= 0) {
            updateBorderPath();
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        matrix.setScale(mirrored ? -1f : 1f, flipped ? -1f : 1f, bw / 2f, bh / 2f);
        float fit = fillMode ? Math.max(w / bw, h / bh) : Math.min(w / bw, h / bh);
        float s = fit * (originalMode ? 1f : zoom);
        matrix.postScale(s, s);
        matrix.postTranslate((w - bw * s) / 2f, (h - bh * s) / 2f);
        updateBorderPath();
    }

    private void updateBackgroundMatrix() {
        backgroundMatrix.reset();
        int w = getWidth();
        int h = getHeight();
        if (backgroundImage == null || w <= 0 || h <= 0) {
            return;
        }
        float bw = backgroundImage.getWidth();
        float bh = backgroundImage.getHeight();
        float s = Math.max(w / bw, h / bh);
        backgroundMatrix.setScale(s, s);
        backgroundMatrix.postTranslate((w - bw * s) / 2f, (h - bh * s) / 2f);
    }

    private void updateBorderPath() {
        borderPath.reset();
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageLocation.matrix.mapRect(rect);
        if (!rect.intersect(0, 0, getWidth(), getHeight())) {
            return;
        }
        rect.inset(borderWidth / 2f, borderWidth / 2f);
        borderPath.addRect(rect, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!originalMode) {
            if (backgroundImage != null && !backgroundImage.isRecycled()) {
                canvas.drawBitmap(backgroundImage, backgroundMatrix, paint);
            } else {
                canvas.drawColor(backgroundColor);
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, imageLocation.matrix, paint);
        }
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
