// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection, not served on Maven
// Central): the detector stand-in always finds the contours, so no option is kept.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int CONTOUR_MODE_ALL = 2;

    public static class Builder {

        public Builder setContourMode(int contourMode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
