/*
 * Worker thread that owns a PixelBuffer and renders one frame per request: it draws the current
 * renderer, reads the result into bitmap and posts onStarted and onFrame to the main looper, then
 * waits on lock for the next startRendering or for cancel. setBitmap must precede the first
 * startRendering, since the loop needs a renderer and output bitmap; replacing the bitmap sets
 * dirty, and the loop then frees the old renderer and rebuilds the pixel buffer on this thread,
 * which holds the GL context.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

class RenderThread extends Thread {

    private FilterController.ProcessListener listener;
    /**
     * Set by setBitmap on the caller's thread and read by run, hence volatile.
     */
    private volatile boolean dirty;

    private GPUImageRenderer previousRenderer;
    private GPUImageRenderer renderer;
    /**
     * The filters of renderer and previousRenderer (GPUImageRenderer has no getter for its filter).
     */
    private GPUImageFilter previousFilter;
    private GPUImageFilter filter;

    private PixelBuffer pixelBuffer;
    private Bitmap bitmap;
    private Handler mainHandler;
    private boolean started;
    private boolean stopRequested;
    /**
     * True while no frame has been requested since the last one; several startRendering calls
     * before the loop waits collapse into one extra frame.
     */
    private boolean pending;
    private final Object lock;

    RenderThread() {
        this.mainHandler = new Handler(Looper.getMainLooper());

        started = false;
        stopRequested = false;
        pending = true;
        lock = new Object();
    }

    private void release() {
        if (renderer != null) {
            if (filter != null) {
                filter.destroy();
            }

            renderer.deleteImage();
        }

        if (pixelBuffer != null) {
            pixelBuffer.destroy();
        }
    }

    private void notifyStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    private void notifyFrame() {
        if (listener != null) {
            listener.onFrame(bitmap);
        }
    }

    private void clearListener() {
        listener = null;
    }

    void cancel() {
        // Dropping the listener first makes callbacks already posted find it null and do nothing;
        // the loop then releases GL resources on its own thread.
        clearListener();
        synchronized (lock) {
            stopRequested = true;
            lock.notifyAll();
        }
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    public GPUImageRenderer getRenderer() {
        return renderer;
    }

    void startRendering() {
        synchronized (lock) {
            pending = false;
            lock.notifyAll();
        }

        // The first request starts the thread; later ones only wake it.
        if (!started) {
            started = true;
            start();
        }
    }

    void setBitmap(Bitmap bmp) {
        if (bmp == null) {
            return;
        }

        if (bmp != bitmap) {
            bitmap = bmp;

            // The old renderer and filter are kept so run can free them on the render thread's
            // context.
            previousRenderer = renderer;
            previousFilter = filter;
            // A plain GPUImageFilter passes the image through until setFilter supplies another.
            filter = new GPUImageFilter();
            renderer = new GPUImageRenderer(filter);
            renderer.setRotation(Rotation.NORMAL, false, true);
            dirty = true;
        }
    }

    void setFilter(GPUImageFilter f) {
        filter = f;
        // Needs a renderer, so setBitmap must have run.
        renderer.setFilter(f);
    }

    void setListener(FilterController.ProcessListener l) {
        listener = l;
    }

    @Override
    public void run() {
        while (true) {
            if (dirty) {
                if (previousRenderer != null) {
                    if (previousFilter != null) {
                        previousFilter.destroy();
                    }

                    previousRenderer.deleteImage();
                }

                if (pixelBuffer != null) {
                    pixelBuffer.destroy();
                }

                if (dirty) {
                    dirty = false;
                }

                pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
                pixelBuffer.setRenderer(renderer);
            }

            // Callbacks run later on the main thread, with whatever listener is set by then.
            mainHandler.post(() -> notifyStarted());

            pixelBuffer.renderFrame();
            pixelBuffer.readPixels(bitmap);

            mainHandler.post(() -> notifyFrame());

            synchronized (lock) {
                if (stopRequested) {
                    release();
                    return;
                }

                try {
                    if (pending) {
                        lock.wait();
                    }

                    pending = true;
                    if (!stopRequested)
                        continue;
                    release();
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    release();
                    return;
                }
            }


        }
    }
}
