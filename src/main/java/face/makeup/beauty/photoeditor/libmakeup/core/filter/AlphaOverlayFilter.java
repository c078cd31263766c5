/*
 * Draws the input image unchanged as a full-screen quad, then blends a bitmap overlay on top of it
 * over a two-part mesh, at a set strength. setSource queues a TextureLoader that uploads the
 * bitmap on the GL thread into the shared textureId holder. onDraw runs the queued tasks right
 * after binding the program, so uploads and uniform writes happen with the right program current.
 * onInit must run before any drawing: it reads the uniform locations and re-queues the stored
 * color, strength and source. The overlay shader writes premultiplied color scaled by strength,
 * and the blend adds it over the copied input.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupMesh;

public class AlphaOverlayFilter extends MakeupFilterBase {
    /**
     * Kept so onInit can queue the upload again; stays null until setSource gets a non-null value.
     */
    private BitmapProvider source;
    /**
     * RGBA values uploaded to colorRGBTexture during the overlay pass.
     */
    private float[] color = new float[]{0.9f, 0.1f, 0.2f, 1.0f};
    /**
     * Multiplies the overlay's color and alpha: 0 hides it and 1 leaves its alpha as it is.
     * Example: a texel with alpha 0.8 at strength 0.5 covers 40% of the pixel.
     */
    private float strength = 0.5f;
    private int colorLocation;
    private int mixLocation;
    private int isOriginLocation;
    /**
     * GL name of the uploaded overlay, shared with TextureLoader. -1 means none is loaded, and
     * onDraw then skips the overlay pass.
     */
    private AtomicInteger textureId = new AtomicInteger(-1);

    public AlphaOverlayFilter() {
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp float mixCOEF;\n" +
                        "uniform lowp float isOrigin;\n" +
                        "uniform lowp vec4 colorRGBTexture;\n" +
                        "void main(){\n" +
                        "    highp vec4 abc = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    if(isOrigin > 0.5){\n" +
                        "        gl_FragColor = abc;\n" +
                        "    }else{\n" +
                        "        gl_FragColor = vec4(abc.rgb*abc.a*mixCOEF,abc.a*mixCOEF);\n" +
                        "    }\n" +
                        "}\n");

    }

    /**
     * A null source is ignored and any earlier overlay is kept. The upload waits for the next
     * onDraw, because GL calls must run on the render thread; a later source replaces the old
     * texture there.
     */
    public void setSource(BitmapProvider source){
        if(source != null){
            this.source = source;
            runOnDraw(new TextureLoader(textureId,source,true));
        }
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to that array change the next
     * overlay pass.
     */
    public void setColor(final float[] color){
        this.color = color;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(colorLocation,1,color,0);
            }
        });
    }

    /**
     * setFloat queues a uniform write, but onDraw uploads this field itself before the overlay
     * pass, so the field decides what is drawn.
     */
    public void setStrength(float strength){
        this.strength = strength;
        setFloat(mixLocation,strength);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(textureId.get()!= -1){
            GLES20.glDeleteTextures(1,new int[]{textureId.get()},0);
            textureId.set(-1);
        }

    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,FloatBuffer textureBuffer) {
        // The program must be current before the queued tasks run, because they write its uniforms
        // and may upload the overlay.
        GLES20.glUseProgram(getProgram());
        runPendingOnDrawTasks();
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(glGetError));
        }
        // Nothing is drawn while isInitialized() is false.
        if (!isInitialized()) {
            return;
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // isOrigin 1 selects the shader's plain copy branch, so mix and color have no effect on
        // this pass.
        GLES20.glUniform1f(this.mixLocation, (float) 1);
        GLES20.glUniform1f(this.isOriginLocation, (float) 1);
        GLES20.glUniform4fv(this.colorLocation, 1,new float[]{0.0f, 0.0f, 0.0f, 1.0f}, 0);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(getUniformTexture(), 0);
        }
        int glGetError2 = GLES20.glGetError();
        if (glGetError2 != 0) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(glGetError2));
        }
        // Rewinding matters because glVertexAttribPointer reads from the buffer's current
        // position.
        cubeBuffer.position(0);
        // Two floats per vertex, tightly packed (stride 0).
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        int glGetError3 = GLES20.glGetError();
        if (glGetError3 != 0) {
            Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(glGetError3));
        }
        // Four vertices cover the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());
        // Without a loaded overlay, the frame holds only the copied input.
        if (this.textureId.get() == -1) {
            return;
        }
        // The blend factors match the shader's premultiplied output.
        GLES20.glEnable(GLES20.GL_BLEND);
        // Example: texel rgb (1, 0.5, 0), alpha 0.8, strength 0.5 gives the source (0.4, 0.2, 0,
        // 0.4). The result is that source plus 0.6 times the copied input.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUniform1f(this.mixLocation, this.strength);
        GLES20.glUniform1f(this.isOriginLocation, (float) 0);
        GLES20.glUniform4fv(this.colorLocation, 1,this.color, 0);
        // The second float is the first vertex's y texture coordinate. A positive value picks the
        // mirrored mesh positions for both halves.
        boolean isMirror = textureBuffer.get(1) > 0.0f;
        // The overlay goes on unit 2 and the input stays on unit 0. The input texture uniform is
        // pointed at unit 2 for the mesh draws.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId.get());
        GLES20.glUniform1i(getUniformTexture(), 2);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, isMirror?MakeupMesh.getMirroredPositions():MakeupMesh.getPositions());
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        // Overlay coordinates come from MakeupMesh, not from textureBuffer, so the overlay follows
        // the mesh rather than the screen quad.
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoordsMirrored());
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        // Each half draws getVertexCount()/2 vertices, so 120 gives 60
        // vertices, or 20 triangles, per half. The first half uses getTexCoordsMirrored and the
        // second uses getTexCoords.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, isMirror?MakeupMesh.getMirroredPositionsSecond():MakeupMesh.getPositionsSecond());
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoords());
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());
        // Restores state for the next filter: blending off, depth test on, and the overlay unbound
        // from unit 2, which is still the active unit.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations come from this filter's own program. The set calls below then re-queue the
        // stored values, so settings made before init still apply.
        colorLocation = GLES20.glGetUniformLocation(getProgram(),"colorRGBTexture");
        isOriginLocation = GLES20.glGetUniformLocation(getProgram(),"isOrigin");
        mixLocation = GLES20.glGetUniformLocation(getProgram(),"mixCOEF");
        setColor(this.color);
        setStrength(this.strength);
        setSource(this.source);

    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

}
