/*
 * Places a sticker so a configured anchor point of its bitmap lands on face point 127, scaled so
 * the configured region's width spans 0.98 times getBaseSize, then rotated by getRotation around
 * that point. setPointData must be called before setBitmap, because computeInitialMatrix reads the
 * region.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import framework.app.base.lib.resource.sticker.PointStickerConfig;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;

/**
 * Sticker that use point data.
 */
public class PointSticker extends BaseSticker {

    private PointStickerConfig.Region pointData;
    private FacePoints faceData = FacePoints.getInstance();

    public PointSticker(Context context) {
        super(context);
    }

    @Override
    protected Matrix getExtraMatrix() {
        Bitmap bitmap = getState().getBitmap();
        Matrix extraMatrix = new Matrix();
        float[] origin = new float[] {
                bitmap.getWidth() * 0.5f, bitmap.getHeight() * 0.5f };
        // Halves the outline and icon frame about the bitmap's middle; BaseSticker uses this
        // matrix only for the controls, not for the drawn bitmap.
        extraMatrix.postScale(0.5f, 0.5f, origin[0], origin[1]);
        return extraMatrix;
    }

    public void setPointData(PointStickerConfig.Region pointData) {
        this.pointData = pointData;
    }

    @Override
    public Matrix computeInitialMatrix() {
        Matrix matrix = new Matrix();
        float[] tempCenter = scalePoint(faceData.getPoint(127));
        float desiredRectWidth = 0.98f * getBaseSize();

        // Region of the sticker and its anchor point
        int translateX = pointData.getStartX();
        pointData.getStartY();
        int endX = pointData.getEndX();
        int cX = pointData.getAnchorX();
        int cY = pointData.getAnchorY();

        float rectWidth = endX - translateX;

        float offsetX = tempCenter[0] - cX;
        float offsetY = tempCenter[1] - cY;
        // Example: a base size of 200 gives a target of 196; a region from x 50 to x 150 is 100
        // wide, so the scale is 1.96.
        float scaleFactor = desiredRectWidth / rectWidth;

        // compute rotation
        float rotation = getRotation();

        // Translating first puts the anchor on point 127, so scaling and rotating about that point
        // keep the anchor fixed there.
        matrix.postTranslate(offsetX, offsetY);
        matrix.postScale(scaleFactor, scaleFactor, tempCenter[0], tempCenter[1]);
        matrix.postRotate(rotation, tempCenter[0], tempCenter[1]);

        return matrix;
    }
}
