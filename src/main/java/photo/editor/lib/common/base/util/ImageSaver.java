/*
 * Saves a bitmap as a timestamped file in a folder named after the app label inside the shared
 * DCIM directory, then asks the media scanner to index it. The steps run in this order: reject a
 * missing or recycled bitmap, report 0, create the folder, encode at quality 100, report 90, start
 * the scan, report 100, and deliver the path and file Uri. A failure reports one error and stops,
 * with no further progress. Every listener call goes through onMain, so callbacks arrive on the
 * main thread whether save runs there or on a worker.
 */
package photo.editor.lib.common.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an edited image into the public gallery and scans it into the media store. save runs on
 * the calling thread (callers use a worker); the listener is always called on the main thread.
 */
public final class ImageSaver {

    /**
     * Used when removing spaces and punctuation from the app label leaves an empty string.
     */
    private static final String DEFAULT_FOLDER = "PhotoEditor";

    public enum Location {
        /** DCIM/&lt;app folder&gt; of the shared storage. */
        DCIM
    }

    private ImageSaver() {
    }

    public static void save(Context context, Bitmap bitmap, Location location,
                            Bitmap.CompressFormat format, ImageSaveCallback.Listener listener) {
        if (bitmap == null || bitmap.isRecycled()) {
            deliverError(listener, new IllegalArgumentException("No bitmap to save"));
            return;
        }
        deliverProgress(listener, 0);
        File folder = new File(baseDirectory(location), folderName(context));
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists, and an existing folder is not a failure.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            deliverError(listener, new IOException("Cannot create " + folder));
            return;
        }
        File file = new File(folder, fileName());
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, so this turns it into an IOException
            // and one catch handles both kinds of failure.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Cannot encode " + file);
            }
        } catch (IOException | RuntimeException e) {
            // Deletes the partial or empty file, so a failed save leaves nothing behind in the
            // folder.
            file.delete();
            deliverError(listener, e);
            return;
        }
        deliverProgress(listener, 90);

        final String path = file.getAbsolutePath();
        // The scan starts asynchronously with no completion callback, so 100 and onSaved are
        // reported without waiting for indexing to finish.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{"image/png"}, null);
        deliverProgress(listener, 100);
        deliverSaved(listener, path, Uri.fromFile(file));
    }

    private static File baseDirectory(Location location) {
        switch (location) {
            case DCIM:
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
    }

    /**
     * The application label without spaces or punctuation, e.g. "Photo Editor" gives
     * "PhotoEditor".
     */
    private static String folderName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : info.loadLabel(context.getPackageManager());
        String name = label == null ? "" : label.toString().replaceAll("[^A-Za-z0-9_]", "");
        // A label made only of characters outside A-Z, a-z, 0-9 and underscore strips to empty and
        // also falls back to the default folder.
        return name.isEmpty() ? DEFAULT_FOLDER : name;
    }

    /** Both callers save PNG. */
    private static String fileName() {
        // Locale.US keeps the digits in the timestamp ASCII whatever the device locale is.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "IMG_" + stamp + ".png";
    }

    private static void deliverProgress(final ImageSaveCallback.Listener listener, final int progress) {
        if (listener != null) {
            onMain(() -> listener.onProgress(progress));
        }
    }

    private static void deliverSaved(final ImageSaveCallback.Listener listener, final String path, final Uri uri) {
        if (listener != null) {
            onMain(() -> listener.onSaved(path, uri));
        }
    }

    private static void deliverError(final ImageSaveCallback.Listener listener, final Exception e) {
        if (listener != null) {
            onMain(() -> listener.onError(e));
        }
    }

    private static void onMain(Runnable runnable) {
        // On the main thread the callback runs at once, so it is synchronous. From any other
        // thread it is posted to the main looper, which runs posts in the order they were made, so
        // progress, saved and error keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
