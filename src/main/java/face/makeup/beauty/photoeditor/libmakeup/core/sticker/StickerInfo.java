/*
 * Plain holder for one sticker's bitmap, opacity, mirror and editable flags, placement matrices
 * and hit-test region. BaseSticker creates and changes it; the package-private setters keep alpha,
 * flip, base matrix, temp matrix and region changes inside this package, while the editable flag,
 * bitmap and touch matrix can be set from outside.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerInfo {
    private boolean editable;
    /**
     * Fully opaque until setAlpha changes it.
     */
    private int alpha = 255;

    private boolean flipped;

    private Bitmap bitmap;

    // Matrix that transforms the bitmap from the static screen
    // coordinate into the desired position.
    private Matrix baseMatrix;

    // Matrix that is applied when users interact with the bitmap
    // on screen, such as translation, scaling and rotation.
    private Matrix touchMatrix;

    /**
     * Full draw matrix recomposed on each BaseSticker.draw call from flip, base, touch and view
     * matrices; hit tests and getState reuse it.
     */
    private Matrix tempMatrix;

    private MappedRegion rects;

    public int getAlpha() {
        return alpha;
    }

    void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    public MappedRegion getRects() {
        return rects;
    }

    Matrix getTempMatrix() {
        return tempMatrix;
    }

    public Matrix getTouchMatrix() {
        return touchMatrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    void setBaseMatrix(Matrix baseMatrix) {
        this.baseMatrix = baseMatrix;
    }

    void setRects(MappedRegion rects) {
        this.rects = rects;
    }

    void setTempMatrix(Matrix tempMatrix) {
        this.tempMatrix = tempMatrix;
    }

    public void setTouchMatrix(Matrix touchMatrix) {
        this.touchMatrix = touchMatrix;
    }

    public boolean isEditable() {
        return editable;
    }
}
