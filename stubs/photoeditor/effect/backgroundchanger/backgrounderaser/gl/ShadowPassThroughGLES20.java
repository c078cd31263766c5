/*
 * Stand-in for the GPU behind android.opengl.GLES20 (no-ops under Robolectric): it renders every
 * pass as a pass-through. It keeps the image of each texture (uploaded through GLUtils, see
 * ShadowPassThroughGLUtils); a full-frame draw (a triangle strip, as GPUImageFilter.onDraw draws)
 * copies the texture bound on unit 0 into the bound framebuffer's texture or the pbuffer, and
 * glReadPixels returns the pbuffer's image. Other draws (overlays drawn as triangles) change
 * nothing. Shaders compile and link; ids are handed out in turn. All other calls stay no-ops.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GLES20.class)
public class ShadowPassThroughGLES20 {

    /** GL state of one context; each thread that renders owns its pbuffer and context. */
    private static final class Context {
        int activeUnit;
        final int[] boundTextures = new int[32];
        int framebuffer;
        Bitmap pbuffer;
    }

    private static final ThreadLocal<Context> CONTEXT = ThreadLocal.withInitial(Context::new);
    private static final Map<Integer, Bitmap> TEXTURES = new HashMap<>();
    private static final Map<Integer, Integer> FRAMEBUFFER_TEXTURES = new HashMap<>();
    private static int lastId;

    @Resetter
    public static synchronized void reset() {
        TEXTURES.clear();
        FRAMEBUFFER_TEXTURES.clear();
        CONTEXT.remove();
    }

    private static synchronized int nextId() {
        return ++lastId;
    }

    /** Gives the texture bound on the active unit the image a GLUtils upload carries. */
    static synchronized void upload(Bitmap bitmap) {
        Context c = CONTEXT.get();
        TEXTURES.put(c.boundTextures[c.activeUnit], bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = nextId();
        }
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        for (int i = 0; i < n; i++) {
            framebuffers[offset + i] = nextId();
        }
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId();
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextId();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        if (pname == GLES20.GL_COMPILE_STATUS) {
            params[offset] = GLES20.GL_TRUE;
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        if (pname == GLES20.GL_LINK_STATUS) {
            params[offset] = GLES20.GL_TRUE;
        }
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    @Implementation
    protected static void glActiveTexture(int texture) {
        CONTEXT.get().activeUnit = texture - GLES20.GL_TEXTURE0;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        Context c = CONTEXT.get();
        c.boundTextures[c.activeUnit] = texture;
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        CONTEXT.get().framebuffer = framebuffer;
    }

    @Implementation
    protected static synchronized void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
        FRAMEBUFFER_TEXTURES.put(CONTEXT.get().framebuffer, texture);
    }

    @Implementation
    protected static synchronized void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            TEXTURES.remove(textures[offset + i]);
        }
    }

    @Implementation
    protected static synchronized void glDrawArrays(int mode, int first, int count) {
        if (mode != GLES20.GL_TRIANGLE_STRIP) {
            return;
        }
        Context c = CONTEXT.get();
        Bitmap image = TEXTURES.get(c.boundTextures[0]);
        if (c.framebuffer == 0) {
            c.pbuffer = image;
        } else if (FRAMEBUFFER_TEXTURES.containsKey(c.framebuffer)) {
            int texture = FRAMEBUFFER_TEXTURES.get(c.framebuffer);
            if (image == null) {
                TEXTURES.remove(texture);
            } else {
                TEXTURES.put(texture, image);
            }
        }
    }

    @Implementation
    protected static synchronized void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        Context c = CONTEXT.get();
        Bitmap image = c.framebuffer == 0 ? c.pbuffer : TEXTURES.get(FRAMEBUFFER_TEXTURES.get(c.framebuffer));
        if (image == null) {
            return;
        }
        // An odd-width image is uploaded with one column of padding on the right: crop it off.
        if (image.getWidth() != width || image.getHeight() != height) {
            image = Bitmap.createBitmap(image, 0, 0, Math.min(width, image.getWidth()), Math.min(height, image.getHeight()));
            image = Bitmap.createScaledBitmap(image, width, height, false);
        }
        int position = pixels.position();
        image.copyPixelsToBuffer(pixels);
        pixels.position(position);
    }
}
