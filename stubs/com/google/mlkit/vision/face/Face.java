// Stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served on Maven Central):
// a detected face with its contours in ML Kit's contour type order.
package com.google.mlkit.vision.face;

import java.util.List;

public class Face {
    private final List<FaceContour> contours;

    Face(List<FaceContour> contours) {
        this.contours = contours;
    }

    public List<FaceContour> getAllContours() {
        return contours;
    }
}
