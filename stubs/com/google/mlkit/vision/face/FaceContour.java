// Stand-in for ML Kit's FaceContour (com.google.mlkit:face-detection, not served on Maven Central):
// one contour's points in image pixels.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

public class FaceContour {
    private final List<PointF> points;

    FaceContour(List<PointF> points) {
        this.points = points;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
