package lib.photo.editor.base.common.util;

import android.graphics.PointF;

import shared.lib.base.common.math.util.GeometryUtils;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Maps slider progress 0..100 linearly onto min..max (min may be above max): 0 gives min,
     * 100 gives max, 50 the middle.
     */
    public static float mapValue(int progress, float min, float max) {
        return min + (max - min) * progress / 100f;
    }

    public static float mapProgress(int progress, float min, float max) {
        return mapValue(progress, min, max);
    }

    public static float distance(float[] a, float[] b) {
        return GeometryUtils.distance(a, b);
    }

    public static PointF midpoint(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f);
    }
}
