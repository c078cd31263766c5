package jp.co.cyberagent.android.gpuimage.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import face.makeup.beauty.photoeditor.libsquare.core.FilterController;
import face.makeup.beauty.photoeditor.libsquare.core.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Runs one filter over a bitmap offscreen, the way GPUImage.getBitmapWithFilterApplied does: a
 * GPUImageRenderer drawn into a pbuffer owned by the calling thread.
 */
public class OffscreenFilterRunner {

    /** Filters src on the calling thread and returns a new bitmap of the same size. */
    public static Bitmap run(Bitmap src, GPUImageFilter filter) {
        int width = src.getWidth();
        int height = src.getHeight();
        GPUImageRenderer renderer = new GPUImageRenderer(filter);
        // glReadPixels returns rows bottom-up; the vertical flip turns them upright.
        renderer.setRotation(Rotation.NORMAL, false, true);
        PixelBuffer buffer = new PixelBuffer(width, height);
        buffer.setRenderer(renderer);
        renderer.setImageBitmap(src, false);
        buffer.renderFrame();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.readPixels(result);
        filter.destroy();
        renderer.deleteImage();
        buffer.destroy();
        return result;
    }

    /** Filters src on a worker thread and hands the result to listener on the main thread. */
    public static void runAsync(Bitmap src, GPUImageFilter filter, FilterController.ProcessListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap result = run(src, filter);
            main.post(() -> listener.onFrame(result));
        }).start();
    }
}
