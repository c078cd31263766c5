package sticker;

import android.graphics.Matrix;
import android.view.View;

/**
 * Placement of a sticker's bitmap on the sticker view: a matrix from bitmap pixels to view pixels,
 * plus the bitmap size it applies to.
 */
public class StickerMatrix {
    private final Matrix matrix = new Matrix();
    private int width;
    private int height;

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Centre of the bitmap in view pixels. */
    public float[] getCenter() {
        float[] p = {width / 2.0f, height / 2.0f};
        matrix.mapPoints(p);
        return p;
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Scales about the sticker's centre. */
    public void scale(float sx, float sy) {
        float[] c = getCenter();
        matrix.postScale(sx, sy, c[0], c[1]);
    }

    /** Rotates by degrees about the sticker's centre. */
    public void rotate(float degrees) {
        float[] c = getCenter();
        matrix.postRotate(degrees, c[0], c[1]);
    }

    /** Flips the bitmap left to right in place and redraws the view. */
    public void mirror(View view) {
        matrix.preScale(-1, 1, width / 2.0f, height / 2.0f);
        if (view != null) {
            view.invalidate();
        }
    }

    /** The four corners in view pixels: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCorners() {
        float[] p = {0, 0, width, 0, width, height, 0, height};
        matrix.mapPoints(p);
        return p;
    }

    /** True when the view point lies on the bitmap. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height;
    }
}
