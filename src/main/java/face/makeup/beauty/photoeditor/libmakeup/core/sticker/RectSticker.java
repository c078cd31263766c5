/*
 * Positions a sticker from a configured rectangle: its anchor lands on face point 127, the
 * start-to-end distance is scaled to 0.98 times getBaseSize, and the result is rotated by
 * getRotation around that point. getExtraMatrix fits the control frame to the rectangle, and
 * getCenter gives the pivot for user edits. setRectData must be called before setBitmap, since all
 * three methods read the rectangle.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import shared.lib.base.common.math.util.GeometryUtils;
import framework.app.base.lib.resource.sticker.RectStickerConfig;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;

public class RectSticker extends BaseSticker {

    private RectStickerConfig.Region rectData;
    private FacePoints faceData = FacePoints.getInstance();

    public RectSticker(Context context) {
        super(context);
    }

    public void setRectData(RectStickerConfig.Region rectData) {
        this.rectData = rectData;
    }

    @Override
    protected Matrix getExtraMatrix() {

        Bitmap bitmap = getState().getBitmap();
        Matrix extraMatrix = new Matrix();
        float[] origin = new float[] {0f, 0f};

        float rectWidth = rectData.getEndX() - rectData.getStartX();
        // Height is twice the start-to-anchor distance, so the anchor's row sits halfway down the
        // fitted frame.
        float rectHeight = 2 * (rectData.getAnchorY() - rectData.getStartY());

        float ratioWidth = rectWidth / bitmap.getWidth();
        float ratioHeight = rectHeight / bitmap.getHeight();

        // Calculate the transformation origin, based on startPoint.
        float[] startPoint = new float[] {rectData.getStartX(), rectData.getStartY()};
        // Picks the pivot that sends the bitmap origin (0, 0) onto the start point under this
        // scale.
        origin = solveOrigin(origin, startPoint, ratioWidth, ratioHeight);

        extraMatrix.postScale(ratioWidth, ratioHeight, origin[0], origin[1]);
        return extraMatrix;
    }

    @Override
    protected float[] getCenter() {
        // Use the horizontal middle of the rect and the anchor's y
        // as the sticker's center.
        float avgX = rectData.getStartX() + rectData.getEndX();
        float centerX = 0.5f * avgX;
        float centerY = rectData.getAnchorY();
        return new float[] { centerX, centerY };
    }

    private float[] solveOrigin(float[] varP, float[] varP_star, float sx, float sy) {
        float[] origin = new float[2];
        if (sx != 1.0f) {
            // Solves o + s(p - o) = p* for the pivot o: with p 0, start 50 and s 0.5, o is 100,
            // and 0 then maps to 100 + 0.5(0 - 100) = 50. An axis with a scale of exactly 1 keeps
            // pivot 0, which avoids a division by zero.
            origin[0] = (varP_star[0] - sx * varP[0]) / (1 - sx);
        }
        if (sy != 1.0f) {
            origin[1] = (varP_star[1] - sy * varP[1]) / (1 - sy);
        }
        return origin;
    }

    @Override
    protected Matrix computeInitialMatrix() {

        Matrix matrix = new Matrix();
        float[] tempCenter = scalePoint(faceData.getPoint(127));
        float desiredRectWidth = 0.98f * getBaseSize();

        // Region of the sticker and its anchor point
        int translateX = rectData.getStartX();
        int translateY = rectData.getStartY();
        int endX = rectData.getEndX();
        int endY = rectData.getEndY();
        int cX = rectData.getAnchorX();
        int cY = rectData.getAnchorY();

        // Uses the straight-line length from the start point to the end point; e.g. (0, 0) to (30,
        // 40) gives 50.
        float rectWidth = GeometryUtils.lineLength(translateX, translateY, endX, endY);

        float offsetX = tempCenter[0] - cX;
        float offsetY = tempCenter[1] - cY;
        float scaleFactor = desiredRectWidth / rectWidth;

        // compute rotation
        float rotation = getRotation();

        matrix.postTranslate(offsetX, offsetY);
        matrix.postScale(scaleFactor, scaleFactor, tempCenter[0], tempCenter[1]);
        matrix.postRotate(rotation, tempCenter[0], tempCenter[1]);

        return matrix;
    }
}
