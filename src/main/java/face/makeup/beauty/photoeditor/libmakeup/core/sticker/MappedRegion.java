/*
 * Hit-tests a rectangle that may be rotated, stored as four source corner points. transform maps
 * each source point into its mapped counterpart through a matrix. containsPoint then undoes the
 * rotation around the mapped start corner, so the test becomes a plain range check on both axes.
 * The source arrays must be supplied through the package-private setters before transform runs;
 * until then every mapped point stays at (0, 0). The RectF fields are only stored and returned,
 * and transform leaves them untouched.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.graphics.Matrix;
import android.graphics.RectF;

import shared.lib.base.common.math.util.GeometryUtils;

/**
 * Represents a region whose corner points can be mapped through a matrix.
 */

public class MappedRegion {
    private RectF srcRect;
    private RectF boundsRect;
    private RectF mappedRect;
    private float[] srcStart;
    private float[] srcEnd;
    private float[] mappedStart = new float[2];
    private float[] mappedEnd = new float[2];
    private float[] srcAnchor;
    private float[] mappedAnchor = new float[2];
    private float[] srcOpposite;
    private float[] mappedOpposite = new float[2];

    /**
     * Returns true when (x, y) lies inside the mapped region, edges included. The click and the
     * opposite corner get the same rotation, so their position relative to the start corner is
     * kept while the region's sides line up with the axes. Either corner order passes: with start
     * at (0, 0) and the rotated opposite at (10, -5), a rotated click at (4, -2) is inside because
     * 0 ≤ 4 ≤ 10 and -5 ≤ -2 ≤ 0.
     */
    public boolean containsPoint(float x, float y) {
        boolean result = false;
        // rotate the point and the opposite corner around the start corner so the region is axis-aligned
        float[] centerStart = mappedAnchor;
        // This point shares its x with the start corner and its y with the anchor.
        // GeometryUtils.getAngle combines it with those two points to give the rotation.
        float[] axisPoint = new float[2];
        axisPoint[0] = mappedStart[0];
        axisPoint[1] = centerStart[1];
        float rotateAngle = GeometryUtils.getAngle(centerStart, axisPoint, mappedStart);

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(rotateAngle, mappedStart[0], mappedStart[1]);


        float[] mappedClickPoint = new float[2];
        mappedClickPoint[0] = x;
        mappedClickPoint[1] = y;
        rotateMatrix.mapPoints(mappedClickPoint);

        // Copied so the rotation leaves mappedOpposite itself unchanged.
        float[] oppositePoint = new float[2];
        oppositePoint[0] = mappedOpposite[0];
        oppositePoint[1] = mappedOpposite[1];
        rotateMatrix.mapPoints(oppositePoint);

        float mappedClickX = mappedClickPoint[0];
        float mappedClickY = mappedClickPoint[1];

        float mappedLeft = mappedStart[0];
        float mappedRight = oppositePoint[0];
        float mappedTop = mappedStart[1];
        float mappedBotom = oppositePoint[1];

        if (((mappedClickX >= mappedLeft && mappedClickX <= mappedRight) || (mappedClickX >= mappedRight && mappedClickX <= mappedLeft)) &&
                ((mappedClickY >= mappedTop && mappedClickY <= mappedBotom) || (mappedClickY >= mappedBotom && mappedClickY <= mappedTop)))
            result = true;
        return result;
    }

    /**
     * A null matrix leaves the mapped points as they were. Otherwise each mapped array is
     * rewritten in place from its source array, so the src setters must have run first.
     */
    public void transform(Matrix matrix) {
        if (matrix != null) {
            matrix.mapPoints(mappedStart, srcStart);
            matrix.mapPoints(mappedEnd, srcEnd);
            matrix.mapPoints(mappedAnchor, srcAnchor);
            matrix.mapPoints(mappedOpposite, srcOpposite);
        }
    }

    public RectF getSrcRect() {
        return srcRect;
    }

    public RectF getBoundsRect() {
        return boundsRect;
    }

    public RectF getMappedRect() {
        return mappedRect;
    }

    void setSrcRect(RectF srcRect) {
        this.srcRect = srcRect;
    }

    void setBoundsRect(RectF boundsRect) {
        this.boundsRect = boundsRect;
    }

    void setSrcAnchor(float[] srcAnchor) {
        this.srcAnchor = srcAnchor;
    }

    void setSrcStart(float[] srcStart) {
        this.srcStart = srcStart;
    }

    void setSrcOpposite(float[] srcOpposite) {
        this.srcOpposite = srcOpposite;
    }

    void setSrcEnd(float[] srcEnd) {
        this.srcEnd = srcEnd;
    }

    void setMappedRect(RectF mappedRect) {
        this.mappedRect = mappedRect;
    }
}
