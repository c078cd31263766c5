/*
 * Chains a list of filters into one. Each stage draws into an offscreen framebuffer whose texture
 * feeds the next stage, and the last non-null filter draws into whatever framebuffer the caller
 * has bound. onOutputSizeChanged must run before drawing, because it sizes every filter and
 * creates one framebuffer and texture per slot except the last. The filter list is shared by
 * reference and locked with synchronized during init, sizing, drawing and destroy. Null entries
 * are skipped when drawing but still occupy a slot and get a framebuffer.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class FilterGroup extends GPUImageFilter {
    /**
     * Vertically flipped coordinates, used whenever a stage reads an intermediate texture.
     */
    private final FloatBuffer flippedTexCoordBuffer;
    private final FloatBuffer texCoordBuffer;
    /**
     * Full-screen quad used for every stage after the first.
     */
    private final FloatBuffer vertexBuffer;
    /**
     * May contain nulls; each slot keeps its position.
     */
    protected final List<GPUImageFilter> filters;
    private int[] framebuffers;
    private int[] textures;

    public FilterGroup(List<GPUImageFilter> list) {
        this.filters = list;

        float[] cube = GPUImageRenderer.CUBE;
        this.vertexBuffer = ByteBuffer.allocateDirect(cube.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        this.vertexBuffer.put(cube).position(0);

        float[] texCoords = TextureRotationUtil.TEXTURE_NO_ROTATION;
        this.texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        this.texCoordBuffer.put(texCoords).position(0);

        float[] flipped = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        this.flippedTexCoordBuffer = ByteBuffer.allocateDirect(flipped.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        this.flippedTexCoordBuffer.put(flipped).position(0);
    }

    /**
     * Scans from the end for the last non-null entry. It returns -1 when the list is null, empty
     * or all null; for example, [A, B, null] gives 1.
     */
    private int lastFilterIndex() {
        List<GPUImageFilter> list = this.filters;
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (this.filters.get(i) != null) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Arrays are nulled so onDraw() draws nothing until onOutputSizeChanged() rebuilds them.
     */
    private void releaseBuffers() {
        int[] textures = this.textures;
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            this.textures = null;
        }
        int[] framebuffers = this.framebuffers;
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            this.framebuffers = null;
        }
    }

    /**
     * Counts slots with nulls included, so it can exceed the number of filters that actually draw.
     */
    public int getFilterCount() {
        List<GPUImageFilter> list = this.filters;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // GL buffers are released first, then each filter, and the group's own program last.
        releaseBuffers();
        List<GPUImageFilter> list = this.filters;
        if (list != null) {
            synchronized (list) {
                for (int i = 0; i < this.filters.size(); i++) {
                    GPUImageFilter filter = this.filters.get(i);
                    if (filter != null) {
                        filter.destroy();
                    }
                }
            }
        }
        super.onDestroy();
    }

    // Each filter except the last non-null one renders into its own framebuffer,
    // whose texture becomes the input of the next filter.
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued tasks run even when nothing is drawn afterwards.
        runPendingOnDrawTasks();
        // Drawing needs the framebuffers from onOutputSizeChanged(). Before the first
        // onOutputSizeChanged(), or after onDestroy(), nothing is drawn.
        if (isInitialized() && this.framebuffers != null && textures != null) {
            List<GPUImageFilter> list = this.filters;
            if (list == null) {
                return;
            }
            synchronized (list) {
                List<GPUImageFilter> list2 = this.filters;
                if (list2 == null) {
                    return;
                }
                if (list2.size() == 0) {
                    return;
                }
                // With [A, B, C], A draws the input into framebuffer 0, B reads texture 0 into
                // framebuffer 1, and C reads texture 1 into the caller's target. With [A, B, null]
                // the last filter is B, so the loop draws only A, and B then reads texture 0.
                int lastFilterIndex = lastFilterIndex();
                boolean changed = false;
                int inputTexture = textureId;
                // The loop stops before the final slot, which never has a framebuffer; the last
                // non-null filter is drawn after the loop.
                for (int index = 0; index < list2.size() - 1; index++) {
                    GPUImageFilter filter = list2.get(index);
                    if (index != lastFilterIndex && filter != null) {
                        int[] framebuffers = this.framebuffers;
                        // The arrays hold size-1 entries from the last onOutputSizeChanged(). If
                        // the list has grown since, drawing stops instead of indexing past the end.
                        if (index >= framebuffers.length) {
                            return;
                        }
                        // Each stage clears to transparent black so earlier frames don't show through.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index]);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        // Only the first stage gets the caller's cube and texture buffers, because
                        // only it reads the caller's texture. Later stages read intermediate
                        // textures with the group's flipped coordinates.
                        if (index == 0) {
                            filter.onDraw(inputTexture, cubeBuffer, textureBuffer);
                            changed = true;
                        } else {
                            filter.onDraw(inputTexture, this.vertexBuffer, this.flippedTexCoordBuffer);
                            changed = true;
                        }
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                        // The texture just rendered becomes the next stage's input.
                        inputTexture = this.textures[index];
                    }
                }
                if (lastFilterIndex >= 0 && lastFilterIndex < list2.size()) {
                    GPUImageFilter lastFilter = list2.get(lastFilterIndex);
                    if (lastFilter != null) {
                        // If an earlier stage drew, the last filter reads an intermediate texture
                        // with the group's buffers. Otherwise it gets the caller's texture and
                        // buffers unchanged.
                        if (changed) {
                            // A -1 texture id stands for no texture, so the last filter is not
                            // drawn.
                            if (inputTexture == -1) {
                                return;
                            }
                            cubeBuffer = this.vertexBuffer;
                            textureBuffer = this.flippedTexCoordBuffer;
                        } else {
                            if (inputTexture == -1) {
                                return;
                            }
                        }
                        lastFilter.onDraw(inputTexture, cubeBuffer, textureBuffer);
                    }
                }
            }
        }
    }

    @Override
    public void onInit() {
        // The group's own program is set up first, then each non-null filter through ifNeedInit,
        // which initialises a filter only if it is not initialised yet.
        super.onInit();
        List<GPUImageFilter> list = this.filters;
        if (list != null) {
            synchronized (list) {
                for (int i = 0; i < this.filters.size(); i++) {
                    GPUImageFilter filter = this.filters.get(i);
                    if (filter != null) {
                        filter.ifNeedInit();
                    }
                }
            }
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The old buffers are dropped, so a new size or a longer list gets arrays that match the
        // current state.
        if (this.framebuffers != null) {
            releaseBuffers();
        }
        try {
            synchronized (this.filters) {
                // An empty list leaves framebuffers null, so onDraw draws nothing.
                if (this.filters.size() == 0) {
                    return;
                }
                // One framebuffer and texture per slot except the last, so three filters give
                // arrays of length 2. Null slots still get a pair.
                this.framebuffers = new int[(this.filters.size() - 1)];
                this.textures = new int[(this.filters.size() - 1)];
                for (int index = 0; index < this.filters.size() - 1; index++) {
                    if (this.filters.get(index) != null) {
                        this.filters.get(index).onOutputSizeChanged(width, height);
                    }
                    GLES20.glGenFramebuffers(1, this.framebuffers, index);
                    GLES20.glGenTextures(1, this.textures, index);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[index]);
                    // Null data allocates storage without uploading pixels.
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer) null);
                    // Linear filtering with edge clamping keeps samples at the borders from
                    // wrapping to the opposite edge.
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[index]);
                    // This stage renders into textures[index].
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[index], 0);
                    // Unbinding restores the default texture and framebuffer for whatever draws
                    // next.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                // The last slot is sized too, although it has no framebuffer.
                if (this.filters.get(this.filters.size() - 1) != null) {
                    this.filters.get(this.filters.size() - 1).onOutputSizeChanged(width, height);
                }
            }
        } catch (Exception e) {
            // Setup errors are printed and not rethrown, so the caller carries on.
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns the live list itself; this class locks on that list while iterating over it.
     */
    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
