package photo.editor.lib.common.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import photo.editor.core.common.lib.utils.DensityUtil;

/**
 * Bitmap resizing. Every method returns a new bitmap and leaves the source untouched.
 */
public final class ImageUtils {

    /** Side of the square list thumbnail, in dp. */
    private static final int THUMBNAIL_DP = 80;

    private ImageUtils() {
    }

    /**
     * Fits the bitmap so its longer side is at most maxSide, keeping the aspect ratio. A smaller
     * bitmap is copied unchanged.
     */
    public static Bitmap scaleToMaxSide(Bitmap bitmap, int maxSide) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (maxSide <= 0 || longer <= maxSide) {
            return bitmap.copy(configOf(bitmap), bitmap.isMutable());
        }
        float scale = (float) maxSide / longer;
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSide) {
        return scaleToMaxSide(bitmap, maxSide);
    }

    public static Bitmap scale(Bitmap bitmap, int maxSide) {
        return scaleToMaxSide(bitmap, maxSide);
    }

    /**
     * A square centre crop for filter and effect lists, 80 dp on a side (or the shorter side of
     * the bitmap, if that is smaller).
     */
    public static Bitmap createThumbnail(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropSide = Math.min(width, height);
        int side = Math.max(1, Math.min(cropSide, DensityUtil.dpToPx(context, THUMBNAIL_DP)));
        Bitmap square = Bitmap.createBitmap(bitmap, (width - cropSide) / 2, (height - cropSide) / 2, cropSide, cropSide);
        Bitmap thumbnail = Bitmap.createScaledBitmap(square, side, side, true);
        if (square != thumbnail && square != bitmap) {
            square.recycle();
        }
        return thumbnail == bitmap ? bitmap.copy(configOf(bitmap), false) : thumbnail;
    }

    private static Bitmap.Config configOf(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
