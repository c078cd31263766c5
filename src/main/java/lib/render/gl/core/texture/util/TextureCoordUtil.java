package lib.render.gl.core.texture.util;

/**
 * Texture coordinate helpers for interleaved (u, v) arrays.
 */
public final class TextureCoordUtil {
    private TextureCoordUtil() {
    }

    /** Flips the coordinates vertically (v becomes 1 - v); src and dst may be the same array. */
    public static void flip(float[] src, float[] dst) {
        for (int i = 0; i + 1 < src.length; i += 2) {
            dst[i] = src[i];
            dst[i + 1] = 1f - src[i + 1];
        }
    }
}
