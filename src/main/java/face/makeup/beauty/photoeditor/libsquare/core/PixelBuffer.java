/*
 * Creates an offscreen EGL pbuffer of fixed size with an OpenGL ES 2.0 context, made current on
 * the constructing thread, and draws an attached GLSurfaceView.Renderer into it. setRenderer and
 * renderFrame must run on that thread and otherwise log and return; readPixels then copies the
 * frame into a Bitmap, and destroy tears the EGL objects down.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class PixelBuffer {

    EGL10 egl;
    EGLConfig[] configs;
    EGLConfig config;
    EGLContext context;
    EGLSurface surface;
    EGLDisplay display;

    GLSurfaceView.Renderer renderer;

    GL10 gl;

    /**
     * Name of the thread that made the context current; the ownership checks compare against it.
     */
    String threadName;
    /**
     * One int per pixel, reused for every read.
     */
    private IntBuffer pixels;
    int width;
    int height;

    public PixelBuffer(final int width, final int height) {
        this.width = width;
        this.height = height;

        int version[] = new int[2];

        // setup egl params
        int eglConfigAttr[] =
                {
                        EGL10.EGL_WIDTH, width,
                        EGL10.EGL_HEIGHT, height,
                        EGL10.EGL_NONE
                };

        // No error checking performed, minimum required code to creating an OpenGL ES 2.0 EGL context
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);
        config = chooseConfig();

        int contextAttrs[] = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};

        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs);
        // The surface is width x height, so a read frame has exactly the size given.
        surface = egl.eglCreatePbufferSurface(display, config, eglConfigAttr);
        egl.eglMakeCurrent(display, surface, surface, context);

        gl = (GL10) context.getGL();
        threadName = Thread.currentThread().getName();

        pixels = IntBuffer.wrap(new int[width * height]);
    }

    private EGLConfig chooseConfig() {
        // Define how we want our view (or pbuffer) to be rendered
        int[] attribList = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        int[] numConfigs = new int[1];

        // The first call only counts matching configs; the second fills an array of that size.
        // With no match the array is empty and configs[0] throws.
        egl.eglChooseConfig(display, attribList, null, 0, numConfigs);
        int numConfigsQueryResults = numConfigs[0];

        configs = new EGLConfig[numConfigsQueryResults];

        egl.eglChooseConfig(display, attribList, configs, numConfigsQueryResults, numConfigs);

        return configs[0];
    }


    public void readPixels(Bitmap dst) {
        String sdkVersion = android.os.Build.VERSION.RELEASE;

        // copyPixelsFromBuffer advances the buffer position, so it is rewound before each read.
        pixels.position(0);
        if (sdkVersion.equals("2.3.6")) {
            GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 4);
        }

        // Rows come from the bottom of the surface upward, which the vertical flip
        // RenderThread.setBitmap sets on the renderer offsets. dst must be width x height
        // ARGB_8888, whose byte layout matches these RGBA bytes.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        dst.copyPixelsFromBuffer(pixels);
    }


    public void destroy() {
        // Drawing runs GL work the renderer has queued, such as a deleteImage requested just
        // before, while the context is still current.
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);

        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    public void renderFrame() {
        if (renderer == null) {
            Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
            return;
        }

        if (!Thread.currentThread().getName().equals(threadName)) {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
            return;
        }

        // Two frames are drawn per call; readPixels then sees the second.
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        // The renderer is stored even from another thread, but its surface setup is then skipped.
        this.renderer = renderer;

        // Does this thread own the OpenGL context?
        if (!Thread.currentThread().getName().equals(threadName)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
            return;
        }

        // Call the renderer initialization routines
        this.renderer.onSurfaceCreated(gl, config);
        this.renderer.onSurfaceChanged(gl, width, height);
    }
}
