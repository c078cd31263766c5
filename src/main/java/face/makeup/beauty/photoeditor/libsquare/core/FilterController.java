/*
 * Front end for RenderThread: the source bitmap sets up the thread's output bitmap and renderer,
 * the filter goes to that renderer, and process() asks the thread for one more frame, which
 * returns through ProcessListener on the main thread. setSource must run before the first
 * process(), since the thread needs an output bitmap and renderer; setFilter may come before or
 * after, because setSource re-applies the stored filter whenever it builds a renderer.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Applies filters to a source bitmap on a render thread.
 */

public class FilterController {


    public interface ProcessListener {
        default void onStarted() {
        }

        /**
         * Receives the render thread's own output bitmap, which the next frame is read into.
         */
        void onFrame(Bitmap bitmap);
    }

    private volatile GPUImageFilter filter;
    private Bitmap inputBitmap;
    private RenderThread renderThread;
    private GPUImageRenderer renderer;

    /**
     * Flips the second input of a two-input filter vertically, matching the rotation
     * RenderThread.setBitmap gives the renderer; other filters are left unchanged.
     */
    public static void applyBlend(GPUImageFilter filter) {
        if (filter instanceof GPUImageTwoInputFilter) {
            GPUImageTwoInputFilter nt = (GPUImageTwoInputFilter) filter;
            nt.setRotation(Rotation.NORMAL, false, true);
        }
    }


    public FilterController() {
        renderThread = new RenderThread();

    }

    public void release() {
        if (renderThread != null) {
            renderThread.cancel();
        }
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public Bitmap getSource() {
        return inputBitmap;
    }

    public void process() {
        renderThread.startRendering();
    }


    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        applyBlend(filter);
        // A group is not itself a two-input filter, so each entry of getFilters() gets the same
        // treatment.
        if (filter instanceof GPUImageFilterGroup) {
            GPUImageFilterGroup group = (GPUImageFilterGroup) filter;
            List<GPUImageFilter> list = group.getFilters();
            for (int i = 0; i < list.size(); i++) {
                GPUImageFilter f = list.get(i);
                applyBlend(f);
            }
        }

        // Before the first source there is no renderer; setSource hands it the stored filter once
        // one exists. A cleared filter (null) is not handed on: nothing renders until the next one.
        if (renderer != null && filter != null) {
            renderThread.setFilter(filter);
        }
    }

    public void setSource(Bitmap source) {

        if (source == null) {
            return;
        }

        final Bitmap newSource = source;
        inputBitmap = source;
        final Bitmap currentBitmap = renderThread.getBitmap();

        // Only a first source or one of a different size gets a new output bitmap and renderer:
        // 1080x1080 after 1080x1080 reuses them, 1080x1350 rebuilds.
        if (currentBitmap == null ||
                newSource.getWidth() != currentBitmap.getWidth() ||
                newSource.getHeight() != currentBitmap.getHeight()) {

            // Frames are read into this mutable ARGB_8888 copy, so the caller's bitmap is not
            // written.
            renderThread.setBitmap(newSource.copy(Bitmap.Config.ARGB_8888, true));
            renderer = renderThread.getRenderer();

            if (filter != null) {
                renderThread.setFilter(filter);
            }
        }

        if (renderer != null) {
            // Runs for every source, so a same-size image still replaces what the renderer draws.
            renderer.setImageBitmap(newSource, false);
        }
    }

    public void setListener(ProcessListener l) {
        renderThread.setListener(l);
    }
}
