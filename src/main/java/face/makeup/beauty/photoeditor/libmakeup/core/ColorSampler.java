/*
 * Estimates two reference colors from a bitmap at face landmarks taken from the shared FacePoints
 * instance. The cheek color averages pixel grids around two landmarks, and the lip color averages
 * pixels at the midpoints of paired landmarks. Landmark coordinates are multiplied by
 * ImageSize.width and ImageSize.height to get pixel positions, and only positions inside that size
 * are read. Results are RGBA arrays with channels in [0, 1]; sample fills both, and the getters
 * return null until it has run.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import shared.lib.base.common.math.util.GeometryUtils;

public class ColorSampler {
    /**
     * Bounds come from ImageSize, not from the bitmap, and are half-open: with width 800, x = 799
     * passes and x = 800 fails. While ImageSize is still 0 by 0, every position fails.
     */
    private boolean isInBounds(int x, int y) {
        if (x >= 0 && x < ImageSize.width && y >= 0 && y < ImageSize.height) {
            return true;
        }
        return false;
    }

    private float[] sampleAverageColor(Bitmap bitmap, int[] firstIndices, int[] secondIndices) {
        FacePoints instance = FacePoints.getInstance();
        int count = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        for (int i = 0; i < firstIndices.length; i++) {
            // firstIndices[i] is paired with secondIndices[i], so secondIndices must be at least
            // as long. The cast truncates: midpoint (0.5, 0.25) on an 800 by 600 image reads pixel
            // (400, 150).
            float[] midpoint = GeometryUtils.midpoint(instance.getPoint(firstIndices[i]), instance.getPoint(secondIndices[i]));
            int x = (int) (midpoint[0] * ImageSize.width);
            int y = (int) (midpoint[1] * ImageSize.height);
            if (isInBounds(x, y)) {
                count++;
                int pixel = bitmap.getPixel(x, y);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
            }
        }
        // Alpha is fixed at 1, and if no position was in bounds the result stays opaque black.
        float[] color = {0.0f, 0.0f, 0.0f, 1.0f};
        if (count > 0) {
            // Channel sums of 0-255 values become a mean rescaled to [0, 1]: reds 90, 180 and 240
            // sum to 510, which over 3 is 170, giving 170/255 ≈ 0.667.
            color[0] = ((red * 1.0f) / count) / 255.0f;
            color[1] = ((green * 1.0f) / count) / 255.0f;
            color[2] = ((blue * 1.0f) / count) / 255.0f;
        }
        return color;
    }

    // Averages a 10x10 grid of pixels spaced 7 pixels apart around the center
    private float[] sampleNeighborhood(Bitmap bitmap, int centerX, int centerY) {
        int count = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                // (col - 5) runs from -5 to 4, so offsets span -35 to +28 and the grid sits
                // slightly up and left of the center; with centerX = 100, x runs from 65 to 128.
                int x = centerX + ((col - 5) * 7);
                int y = centerY + ((row - 5) * 7);
                if (isInBounds(x, y)) {
                    count++;
                    int pixel = bitmap.getPixel(x, y);
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                }
            }
        }
        float[] color = {0.0f, 0.0f, 0.0f, 1.0f};
        if (count > 0) {
            color[0] = ((red * 1.0f) / count) / 255.0f;
            color[1] = ((green * 1.0f) / count) / 255.0f;
            color[2] = ((blue * 1.0f) / count) / 255.0f;
        }
        return color;
    }

    private void sampleCheekColor(Bitmap bitmap) {
        FacePoints instance = FacePoints.getInstance();
        // With a null bitmap nothing is written, and cheekColor keeps its earlier value, which is
        // null before the first run.
        if (instance != null && bitmap != null) {
            float[] firstPoint = instance.getPoint(131);
            float[] secondPoint = instance.getPoint(132);
            float[] firstColor = sampleNeighborhood(bitmap, (int) (firstPoint[0] * ImageSize.width), (int) (firstPoint[1] * ImageSize.height));
            float[] secondColor = sampleNeighborhood(bitmap, (int) (secondPoint[0] * ImageSize.width), (int) (secondPoint[1] * ImageSize.height));
            this.cheekColor = new float[4];
            this.cheekColor[0] = (firstColor[0] + secondColor[0]) * 0.5f;
            this.cheekColor[1] = (firstColor[1] + secondColor[1]) * 0.5f;
            this.cheekColor[2] = (firstColor[2] + secondColor[2]) * 0.5f;
            this.cheekColor[3] = (firstColor[3] + secondColor[3]) * 0.5f;
        }
    }

    private void sampleLipColor(Bitmap bitmap) {
        float[] firstColor = sampleAverageColor(bitmap, new int[]{90, 91, 92, 93, 94, 95, 96}, new int[]{100, 101, 102, 103, 104, 105, 106});
        // Each group's mean counts once, however many of its points were in bounds, and a group
        // with none in bounds contributes black and halves the result.
        float[] secondColor = sampleAverageColor(bitmap, new int[]{108, 109, 110, 111, 112, 113, 114, 115, 116}, new int[]{117, 118, 119, 120, 121, 122, 123, 124, 125});
        this.lipColor = new float[4];
        this.lipColor[0] = (firstColor[0] + secondColor[0]) * 0.5f;
        this.lipColor[1] = (firstColor[1] + secondColor[1]) * 0.5f;
        this.lipColor[2] = (firstColor[2] + secondColor[2]) * 0.5f;
        this.lipColor[3] = (firstColor[3] + secondColor[3]) * 0.5f;
    }

    public float[] getLipColor() {
        return this.lipColor;
    }

    public float[] getCheekColor() {
        return this.cheekColor;
    }

    /**
     * Needs FacePoints to already hold at least 133 landmarks, since getPoint indexes the stored
     * array without a check.
     */
    public void sample(Bitmap bitmap) {
        sampleCheekColor(bitmap);
        sampleLipColor(bitmap);
    }

    private float[] lipColor;
    private float[] cheekColor;
}
