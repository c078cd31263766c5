package photo.editor.lib.common.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * CPU blur. Two passes of a separable box blur give a triangle-weighted kernel that reaches
 * radius pixels on each side, the same shape a stack blur uses.
 */
public final class BlurUtil {

    private BlurUtil() {
    }

    /**
     * Blurs src into dst, which must be mutable. src and dst may be the same bitmap. A radius
     * below 1 copies src unchanged; a dst of another size receives the blurred image scaled.
     */
    public static void blur(Bitmap src, Bitmap dst, int radius) {
        if (src == null || dst == null || src.isRecycled() || dst.isRecycled()) {
            return;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius >= 1) {
            int boxRadius = Math.max(1, radius / 2);
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, buffer, width, height, boxRadius, true);
                boxBlur(buffer, pixels, width, height, boxRadius, false);
            }
        }
        if (dst.getWidth() == width && dst.getHeight() == height) {
            dst.setPixels(pixels, 0, width, 0, 0, width, height);
        } else {
            Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dst);
            canvas.drawBitmap(blurred, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            blurred.recycle();
        }
    }

    /**
     * One box pass along rows (horizontal) or columns, with edge pixels repeated past the border.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[start + clamp(i, length) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                int add = in[start + clamp(i + r + 1, length) * step];
                int remove = in[start + clamp(i - r, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
