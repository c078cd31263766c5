/*
 * Converts flat arrays of x,y pairs between normalized image coordinates, OpenGL clip space and
 * on-screen view coordinates. The clip-space mapping uses the width and height given to the
 * constructor. The two view mappings take the displayed image rectangle from a
 * PAImageView.ViewTransform. toUnitRange undoes toViewSpace for one point.
 */
package f.a.a.a.b.transform;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;

public class CoordinateMapper {

    private float width;
    private float height;

    public CoordinateMapper(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // Maps normalized (0..1) point pairs to OpenGL clip space (-1..1, y up).
    public void toClipSpace(float[] inputCoordinates, float[] outputCoordinates) {
        float px, py;
        // The margins equal width and height, so they cancel in the division below and the result
        // is just 2x−1 and 1−2y. A width or height of 0 makes the result NaN.
        float widthMargin = width;
        float heightMargin = height;
        // Reads pairs only, so a trailing odd element is skipped. The output array must be at
        // least as long as the input.
        for (int i = 0; i < inputCoordinates.length / 2; i++) {
            px = inputCoordinates[2 * i] * widthMargin;
            py = inputCoordinates[2 * i + 1] * heightMargin;
            outputCoordinates[2 * i] = (px / width) * 2f - 1f;
            // Flips the y axis, since the input runs downward and clip space runs upward. For
            // example, (0.25, 0.25) maps to (−0.5, 0.5).
            outputCoordinates[2 * i + 1] = 1f - (py / height) * 2f;
        }
    }

    // Maps normalized point pairs into the view's displayed image area.
    public void toViewSpace(float[] inputCoordinates, float[] outputCoordinates, PAImageView.ViewTransform viewTransform) {
        float px, py;
        float widthScale = viewTransform.getWidth();
        float heightScale = viewTransform.getHeight();
        for (int i = 0; i < inputCoordinates.length / 2; i++) {
            px = inputCoordinates[2 * i] * widthScale;
            py = inputCoordinates[2 * i + 1] * heightScale;
            // Scales by the displayed size, then shifts by the image's top-left corner. For
            // example, (0.5, 0.5) with size 400×300 and corner (40, 100) gives (240, 250).
            outputCoordinates[2 * i] = px + viewTransform.getLeftTop()[0];
            outputCoordinates[2 * i + 1] = py + viewTransform.getLeftTop()[1];
        }
    }

    // Maps a single view point back to normalized coordinates of the displayed image.
    public void toUnitRange(float[] inputCoordinate, float[] outputCoordinate, PAImageView.ViewTransform viewTransform) {
        float[] leftTop = viewTransform.getLeftTop();
        float[] rightBottom = viewTransform.getRightBottom();
        // Divides by the corner-to-corner span rather than getWidth/getHeight. Points outside the
        // image give values below 0 or above 1 without clamping, and a zero span divides by zero.
        outputCoordinate[0] = (inputCoordinate[0] - leftTop[0]) / (rightBottom[0] - leftTop[0]);
        outputCoordinate[1] = (inputCoordinate[1] - leftTop[1]) / (rightBottom[1] - leftTop[1]);
    }
}
