/*
 * Holds one lazily created, process-wide set of face landmarks as a flat array, where point i's x
 * and y sit at indices 2i and 2i + 1. getInstance uses double-checked locking on a volatile field,
 * and reset drops the instance so the next call starts empty. setPoints copies a list and
 * refreshes the ratio flag, while setRawPoints and setPoint write coordinates without touching
 * either flag.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.graphics.PointF;

import shared.lib.base.common.math.util.GeometryUtils;

import java.util.List;

public class FacePoints {
    private FacePoints() {
        this.pointsSet = false;
        this.validRatio = false;
    }

    private void updateRatioFlag() {
        // True when points 103 and 112 are more than a tenth as far apart as points 126 and 129;
        // for example, a span of 0.5 sets the threshold at 0.05. Needs at least 130 points.
        this.validRatio = GeometryUtils.distance(getPoint(103), getPoint(112)) > GeometryUtils.distance(getPoint(126), getPoint(129)) * 0.1f;
    }

    public static void reset() {
        instance = null;
    }

    public static FacePoints getInstance() {
        if (instance == null) {
            synchronized (FacePoints.class) {
                if (instance == null) {
                    instance = new FacePoints();
                }
            }
        }
        return instance;
    }

    public float[] getPoint(int index) {
        // Returns a fresh pair, so editing it leaves the stored array unchanged; the index is not
        // bounds-checked.
        return new float[]{this.points[index * 2], this.points[(index * 2) + 1]};
    }

    public float[] getPoints() {
        return this.points;
    }

    public boolean hasPoints() {
        return this.pointsSet;
    }

    public boolean isValidRatio() {
        return this.validRatio;
    }

    public void setPoints(List<PointF> list) {
        if (list != null && list.size() > 0) {
            this.points = new float[(list.size() * 2)];
            for (int i = 0; i < list.size(); i++) {
                PointF pointF = list.get(i);
                this.points[i * 2] = pointF.x;
                this.points[(i * 2) + 1] = pointF.y;
            }
            this.pointsSet = true;
            updateRatioFlag();
        }
    }

    public void setRawPoints(float[] points) {
        this.points = points;
    }

    public void setValidRatio(boolean validRatio) {
        this.validRatio = validRatio;
    }

    public void setPoint(int index, float[] point) {
        float[] current = this.points;
        if (current != null && index >= 0 && index < current.length / 2) {
            this.points[index * 2] = point[0];
            this.points[(index * 2) + 1] = point[1];
        }
    }

    private boolean pointsSet;
    private float[] points;
    private boolean validRatio;

    private static volatile FacePoints instance = null;
}
