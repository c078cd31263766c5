package shared.lib.base.common.math.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Plane geometry on points given as float[]{x, y}. Angles are in degrees, positive in the
 * direction Matrix.postRotate turns (clockwise on screen, where y grows downwards).
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    public static float distance(float[] a, float[] b) {
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    /**
     * Pixel distance between two points given in 0..1 image coordinates.
     */
    public static float distance(float[] a, float[] b, int width, int height) {
        return (float) Math.hypot((b[0] - a[0]) * width, (b[1] - a[1]) * height);
    }

    public static float scaledDistance(float[] a, float[] b, int width, int height) {
        return distance(a, b, width, height);
    }

    public static float lineLength(int x1, int y1, int x2, int y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float[] midpoint(float[] a, float[] b) {
        return new float[]{(a[0] + b[0]) / 2f, (a[1] + b[1]) / 2f};
    }

    /**
     * Signed angle at vertex that turns the direction of from onto the direction of to, in
     * (-180, 180]. Rotating from about vertex by the result puts it on the ray through to.
     */
    public static float angle(float[] from, float[] to, float[] vertex) {
        double a = Math.atan2(from[1] - vertex[1], from[0] - vertex[0]);
        double b = Math.atan2(to[1] - vertex[1], to[0] - vertex[0]);
        double degrees = Math.toDegrees(b - a);
        while (degrees > 180) {
            degrees -= 360;
        }
        while (degrees <= -180) {
            degrees += 360;
        }
        return (float) degrees;
    }

    public static float getAngle(float[] from, float[] to, float[] vertex) {
        return angle(from, to, vertex);
    }

    /**
     * Distance from (px, py) to the line through (x1, y1) and (x2, y2); if the two points
     * coincide, the distance to that point.
     */
    public static float pointToLineDistance(float x1, float y1, float x2, float y2, float px, float py) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double length = Math.hypot(dx, dy);
        if (length == 0) {
            return (float) Math.hypot(px - x1, py - y1);
        }
        return (float) (Math.abs(dy * (px - x1) - dx * (py - y1)) / length);
    }

    /**
     * Places the brow material's key points (start, peak, end, in 0..1 material coordinates) on
     * the two brow quads, in 0..1 image coordinates. The left quad takes material (0,0) to
     * leftOuterTop, (1,0) to leftInnerTop, (1,1) to leftInnerBottom and (0,1) to
     * leftOuterBottom. The right brow uses the mirrored material, so material (0,0) goes to
     * rightOuterTop, (1,0) to rightInnerTop, (1,1) to rightInnerBottom and (0,1) to
     * rightOuterBottom. Returns left start, peak, end, then right start, peak, end.
     */
    public static List<float[]> mapBrowPoints(float[] leftOuterTop, float[] leftInnerTop, float[] leftInnerBottom,
                                              float[] leftOuterBottom, float[] rightInnerTop, float[] rightOuterTop,
                                              float[] rightOuterBottom, float[] rightInnerBottom,
                                              float[] start, float[] peak, float[] end, int width, int height) {
        float[][] left = {leftOuterTop, leftInnerTop, leftInnerBottom, leftOuterBottom};
        float[][] right = {rightOuterTop, rightInnerTop, rightInnerBottom, rightOuterBottom};
        List<float[]> result = new ArrayList<>(6);
        result.add(mapInQuad(left, start));
        result.add(mapInQuad(left, peak));
        result.add(mapInQuad(left, end));
        result.add(mapInQuad(right, start));
        result.add(mapInQuad(right, peak));
        result.add(mapInQuad(right, end));
        return result;
    }

    /**
     * Bilinear position of (u, v) in the quad {p00, p10, p11, p01}. The brow quads are
     * parallelograms, so this is the affine map the brow mesh draws with; it gives the same
     * point whether worked out in pixels or in 0..1 coordinates, so the image size does not
     * enter.
     */
    private static float[] mapInQuad(float[][] quad, float[] uv) {
        float u = uv[0];
        float v = uv[1];
        float w00 = (1 - u) * (1 - v);
        float w10 = u * (1 - v);
        float w11 = u * v;
        float w01 = (1 - u) * v;
        return new float[]{
                w00 * quad[0][0] + w10 * quad[1][0] + w11 * quad[2][0] + w01 * quad[3][0],
                w00 * quad[0][1] + w10 * quad[1][1] + w11 * quad[2][1] + w01 * quad[3][1]};
    }

    /**
     * Copies interleaved u,v texture coordinates from src to dst (the same array is allowed),
     * keeping each inside the texture's 0..1 range.
     */
    public static void transformTextureCoords(float[] src, float[] dst) {
        int count = Math.min(src.length, dst.length);
        for (int i = 0; i < count; i++) {
            dst[i] = Math.max(0f, Math.min(1f, src[i]));
        }
    }
}
