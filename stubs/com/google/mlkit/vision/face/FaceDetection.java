// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection, not served on Maven Central).
// It finds the largest skin-coloured region of the bitmap and places one face's 133 contour points
// inside that region's bounds from a fixed template, in ML Kit's contour order: FACE 36,
// LEFT_EYEBROW_TOP 5, LEFT_EYEBROW_BOTTOM 5, RIGHT_EYEBROW_TOP 5, RIGHT_EYEBROW_BOTTOM 5, LEFT_EYE 16,
// RIGHT_EYE 16, UPPER_LIP_TOP 11, UPPER_LIP_BOTTOM 9, LOWER_LIP_TOP 9, LOWER_LIP_BOTTOM 9,
// NOSE_BRIDGE 2, NOSE_BOTTOM 3, LEFT_CHEEK 1, RIGHT_CHEEK 1. No skin-coloured region: no face.
// "Left" is the image's left; every contour runs left to right (the face oval clockwise from the top,
// the eyes from the outer/left corner over the top and back along the bottom).
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                Bitmap bitmap = image == null ? null : image.getBitmapInternal();
                if (bitmap == null || bitmap.isRecycled()) {
                    return Tasks.forException(new IllegalArgumentException("No image to detect on"));
                }
                RectF box = findSkinRegion(bitmap);
                List<Face> faces = new ArrayList<>();
                if (box != null) {
                    faces.add(new Face(templateContours(box)));
                }
                return Tasks.forResult(faces);
            }

            @Override
            public void close() {
            }
        };
    }

    static boolean isSkin(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    /** Bounds (pixels) of the largest 4-connected skin area on a sampling grid, or null if it is too small. */
    static RectF findSkinRegion(Bitmap bitmap) {
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 160);
        int cols = bitmap.getWidth() / step, rows = bitmap.getHeight() / step;
        boolean[] skin = new boolean[cols * rows];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                skin[y * cols + x] = isSkin(bitmap.getPixel(x * step, y * step));
            }
        }
        boolean[] seen = new boolean[skin.length];
        int bestSize = 0;
        int[] best = null;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int size = 0, minX = cols, minY = rows, maxX = -1, maxY = -1;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int cell = queue.poll();
                int x = cell % cols, y = cell / cols;
                size++;
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < cols - 1 ? cell + 1 : -1, y > 0 ? cell - cols : -1, y < rows - 1 ? cell + cols : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            if (size > bestSize) {
                bestSize = size;
                best = new int[]{minX, minY, maxX, maxY};
            }
        }
        // A face must cover at least 2 % of the picture and span 8 grid cells each way.
        if (best == null || bestSize < skin.length / 50 || best[2] - best[0] < 8 || best[3] - best[1] < 8) {
            return null;
        }
        return new RectF(best[0] * step, best[1] * step, (best[2] + 1) * step, (best[3] + 1) * step);
    }

    private static List<FaceContour> templateContours(RectF box) {
        List<FaceContour> contours = new ArrayList<>();
        contours.add(contour(box, ellipse(0.5f, 0.5f, 0.5f, 0.5f, 36, -90f)));              // FACE
        contours.add(contour(box, line(0.20f, 0.34f, 0.43f, 0.31f, 5, -0.03f)));           // LEFT_EYEBROW_TOP
        contours.add(contour(box, line(0.21f, 0.37f, 0.43f, 0.35f, 5, -0.02f)));           // LEFT_EYEBROW_BOTTOM
        contours.add(contour(box, line(0.57f, 0.31f, 0.80f, 0.34f, 5, -0.03f)));           // RIGHT_EYEBROW_TOP
        contours.add(contour(box, line(0.57f, 0.35f, 0.79f, 0.37f, 5, -0.02f)));           // RIGHT_EYEBROW_BOTTOM
        contours.add(contour(box, ellipse(0.32f, 0.43f, 0.09f, 0.035f, 16, 180f)));         // LEFT_EYE
        contours.add(contour(box, ellipse(0.68f, 0.43f, 0.09f, 0.035f, 16, 180f)));         // RIGHT_EYE
        contours.add(contour(box, line(0.35f, 0.75f, 0.65f, 0.75f, 11, -0.05f)));          // UPPER_LIP_TOP
        contours.add(contour(box, line(0.38f, 0.755f, 0.62f, 0.755f, 9, 0.005f)));         // UPPER_LIP_BOTTOM
        contours.add(contour(box, line(0.38f, 0.765f, 0.62f, 0.765f, 9, 0.005f)));         // LOWER_LIP_TOP
        contours.add(contour(box, line(0.38f, 0.78f, 0.62f, 0.78f, 9, 0.05f)));            // LOWER_LIP_BOTTOM
        contours.add(contour(box, new float[]{0.5f, 0.43f, 0.5f, 0.55f}));                 // NOSE_BRIDGE
        contours.add(contour(box, new float[]{0.43f, 0.62f, 0.5f, 0.64f, 0.57f, 0.62f}));  // NOSE_BOTTOM
        contours.add(contour(box, new float[]{0.27f, 0.60f}));                             // LEFT_CHEEK
        contours.add(contour(box, new float[]{0.73f, 0.60f}));                             // RIGHT_CHEEK
        return Collections.unmodifiableList(contours);
    }

    /** count points on an ellipse, starting at startDeg and running clockwise on screen. */
    private static float[] ellipse(float cx, float cy, float rx, float ry, int count, float startDeg) {
        float[] p = new float[count * 2];
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(startDeg + 360.0 * i / count);
            p[i * 2] = cx + rx * (float) Math.cos(a);
            p[i * 2 + 1] = cy + ry * (float) Math.sin(a);
        }
        return p;
    }

    /** count points from (x0,y0) to (x1,y1), bowed by sag at the middle (negative = up). */
    private static float[] line(float x0, float y0, float x1, float y1, int count, float sag) {
        float[] p = new float[count * 2];
        for (int i = 0; i < count; i++) {
            float t = i / (float) (count - 1);
            p[i * 2] = x0 + (x1 - x0) * t;
            p[i * 2 + 1] = y0 + (y1 - y0) * t + sag * 4f * t * (1 - t);
        }
        return p;
    }

    private static FaceContour contour(RectF box, float[] unit) {
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < unit.length; i += 2) {
            points.add(new PointF(box.left + unit[i] * box.width(), box.top + unit[i + 1] * box.height()));
        }
        return new FaceContour(points);
    }
}
