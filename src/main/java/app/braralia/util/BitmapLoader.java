/*
 * Turns a path or Uri into a Bitmap. Asset paths go to AssetManager and everything else goes
 * through ContentResolver. A Uri is read up to three times: once for bounds only, once for pixels
 * with a power-of-two sample size, and once more for EXIF orientation. A final Matrix pass then
 * shrinks the image to maxEdge and rotates it. Each stream is closed in a finally block, and an
 * EXIF read failure only means no rotation.
 */
package app.braralia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes material images (assets or files) and picked photos (Uri, bounded by a longest edge).
 * Every method returns null when the image cannot be read.
 */
public final class BitmapLoader {

    /**
     * Prefix removed by substring to get a name relative to the assets folder.
     */
    private static final String ASSET_URL = "file:///android_asset/";

    private BitmapLoader() {
    }

    /**
     * Accepts "file:///android_asset/a/b.png", a plain asset name "a/b.png", "file:///data/.../b.png"
     * or an absolute file path.
     */
    public static Bitmap load(Context context, String path) {
        if (context == null || path == null || path.isEmpty()) {
            return null;
        }
        // Asset URLs are tested before the generic "://" check because they must go to
        // AssetManager, not ContentResolver.
        if (path.startsWith(ASSET_URL)) {
            return loadAsset(context, path.substring(ASSET_URL.length()));
        }
        if (path.startsWith("/")) {
            return load(context, Uri.fromFile(new File(path)), 0, false);
        }
        // Any other scheme (content:, file:) is left to ContentResolver, also at full size and
        // unrotated.
        if (path.contains("://")) {
            return load(context, Uri.parse(path), 0, false);
        }
        // Anything else, for example "makeup/foundation/1/icon.png", is taken as a name relative
        // to the assets folder.
        return loadAsset(context, path);
    }

    /**
     * Same as load(context, uri, maxEdge): both bound the longer edge and turn the photo upright
     * from EXIF.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxEdge) {
        return load(context, uri, maxEdge, true);
    }

    public static Bitmap load(Context context, Uri uri, int maxEdge) {
        return load(context, uri, maxEdge, true);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the longer edge at or above
     * maxEdge, then scales down so the longer edge is at most maxEdge. With applyExifOrientation
     * the photo is turned upright as its EXIF orientation says.
     */
    public static Bitmap load(Context context, Uri uri, int maxEdge, boolean applyExifOrientation) {
        if (context == null || uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and allocates no pixels, so the sample size
        // can be chosen before the real decode.
        bounds.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            // A provider may return a null stream; that is handled like a read failure.
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(in);
        }
        // A stream that is not a decodable image leaves no positive size, and the load ends here.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Four bytes per pixel, with alpha.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxEdge);
        Bitmap bitmap;
        // A fresh stream is needed because the bounds pass used up the first one.
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            // OutOfMemoryError is caught only in this pass, because this is where pixels are
            // allocated.
            return null;
        } finally {
            close(in);
        }
        if (bitmap == null) {
            return null;
        }

        // Orientation is read from a third stream after decoding. When the flag is false, rotation
        // is skipped, as it is for path-based loads.
        int degrees = applyExifOrientation ? readRotation(resolver, uri) : 0;
        return scaleAndRotate(bitmap, maxEdge, degrees);
    }

    private static Bitmap loadAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // Full-size decode with no sampling and no scaling.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static int sampleSize(int width, int height, int maxEdge) {
        int sample = 1;
        // A maxEdge of 0 or less means no bound, so the image decodes at full size.
        if (maxEdge <= 0) {
            return sample;
        }
        int longer = Math.max(width, height);
        // Example: longer edge 4000 and maxEdge 1080 gives 4000/2 = 2000, which is at least 1080,
        // so sample becomes 2. Then 4000/4 = 1000 is below 1080, so the loop stops and the decode
        // is 2000 wide.
        while (longer / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        return sample;
    }

    private static int readRotation(ContentResolver resolver, Uri uri) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return 0;
            }
            // A missing tag reads as ORIENTATION_NORMAL and so gives 0 degrees.
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flip and transpose values give 0, just as NORMAL does, so only pure rotations
                // are applied.
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // An EXIF failure doesn't fail the load; the photo is just left unrotated.
            return 0;
        } finally {
            close(in);
        }
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int maxEdge, int degrees) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scaling only ever shrinks. Continuing the example, a 2000x1500 decode gets scale
        // 1080/2000 = 0.54 and ends at 1080x810. An image already within maxEdge, or a maxEdge of
        // 0, keeps scale 1.
        float scale = maxEdge > 0 && longer > maxEdge ? (float) maxEdge / longer : 1f;
        // When there is nothing to scale or rotate, the decoded bitmap is returned as is, with no
        // copy.
        if (scale == 1f && degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The scale is uniform, then the image is rotated. createBitmap sizes the output to the
        // transformed bounds, so a 90 or 270 degree turn swaps width and height.
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        try {
            // filter true gives smoothed sampling while shrinking.
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The guard keeps the bitmap being returned from being recycled if createBitmap hands
            // back its source.
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        } catch (OutOfMemoryError e) {
            // When out of memory, the decoded bitmap is returned unscaled and unrotated instead of
            // null.
            return bitmap;
        }
    }

    /**
     * Accepts null and ignores close errors, because by then the data was already read or the load
     * had already failed.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
