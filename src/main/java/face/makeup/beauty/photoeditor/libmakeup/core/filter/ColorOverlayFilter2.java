/*
 * Draws the incoming frame unchanged, then, once an overlay bitmap has been uploaded, blends a
 * solid tint over it whose coverage follows the overlay's alpha. setTexture queues a TextureLoader
 * that fills textureId when onDraw drains its pending tasks. setColor and setMixCoef store values
 * that onDraw writes into the uniforms on every frame. onDraw uses one program twice: first with
 * isOrigin set so the shader copies the input, then with isOrigin cleared and premultiplied
 * blending over both halves of the MakeupMesh geometry. onInit must run first so the uniform
 * handles exist, and it replays any values set earlier.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;
import android.util.Log;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupMesh;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class ColorOverlayFilter2 extends MakeupFilterBase {
    /**
     * Kept so onInit can queue the upload again once the program exists; it stays null until a
     * non-null bitmap is passed.
     */
    private BitmapProvider overlayTexture;

    private int colorHandle;
    private int isOriginHandle;
    private int mixCoefHandle;

    /**
     * RGBA tint whose rgb reaches the output; the output alpha comes from the overlay texel, not
     * from this array.
     */
    private float[] color = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Scales the overlay alpha in the second pass. A fully opaque texel with 0.6 gives source
     * alpha 0.6, so the frame keeps 40% of its own colour under the tint.
     */
    private float mixCoef = 0.6f;
    /**
     * GL name of the uploaded overlay, or -1 while none is loaded; onDraw skips the overlay pass
     * in that case.
     */
    private AtomicInteger textureId = new AtomicInteger(-1);

    public ColorOverlayFilter2() {
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}",
                "" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp float mixCOEF;\n" +
                        "uniform lowp float isOrigin;\n" +
                        "uniform lowp vec4 colorRGBTexture;\n" +
                        "\n" +
                        "void main(){\n" +
                        "    highp vec4 abc = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    if (isOrigin > 0.5){\n" +
                        "        gl_FragColor = abc;\n" +
                        "    } else {\n" +
                        "        gl_FragColor = vec4(colorRGBTexture.rgb*abc.a*mixCOEF, abc.a*mixCOEF);\n" +
                        "    }\n" +
                        "}\n");
    }

    /**
     * A null bitmap is ignored and the previous overlay stays. The upload is queued with
     * runOnDraw, so it happens inside onDraw, where the GL context is current.
     */
    public void setTexture(BitmapProvider texture) {
        if (texture != null) {
            this.overlayTexture = texture;
            super.runOnDraw(new MakeupFilterBase.TextureLoader(textureId, texture, true));
        }
    }

    /**
     * The array is kept by reference. onDraw writes the colour uniform from this field on every
     * frame, overwriting whatever the queued call wrote.
     */
    public void setColor(float[] color) {
        this.color = color;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(colorHandle, 1, color, 0);
            }
        });
    }

    public void setMixCoef(float mixCoef) {
        this.mixCoef = mixCoef;
        setFloat(mixCoefHandle, mixCoef);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the id to -1 makes any later onDraw skip the overlay pass instead of binding a
        // deleted texture name.
        if (textureId.get() != -1) {
            int[] textures = new int[1];
            textures[0] = textureId.get();
            GLES20.glDeleteTextures(1, textures, 0);
            textureId.set(-1);
        }
    }

    @Override
    public void onDraw(final int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // The program is made current before the queued tasks run, so uniform writes inside them
        // go to this program.
        GLES20.glUseProgram(getProgram());
        runPendingOnDrawTasks();
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error));
        }

        if (!isInitialized()) {
            return;
        }

        //here start to draw
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);


        // First pass: isOrigin 1 makes the shader output the input texel directly, so the other
        // two uniforms only need neutral values here.
        GLES20.glUniform1f(mixCoefHandle, 1f);
        GLES20.glUniform1f(isOriginHandle, 1f);
        GLES20.glUniform4fv(colorHandle, 1, new float[]{0f, 0f, 0f, 1f}, 0);

        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(getUniformTexture(), 0);
        }

        error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error));
        }

        vertexBuffer.position(0);
        // Positions are read as 2 floats per vertex, so the caller's buffer must hold 4 x/y pairs
        // for the triangle strip.
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());

        error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(error));
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());

        // Reads the v coordinate of the first vertex; a positive value selects the mirrored mesh
        // positions for the overlay.
        boolean flip = textureBuffer.get(1) > 0;

        if (this.textureId.get() == -1) {
            return;
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // The shader outputs premultiplied colour, so ONE with ONE_MINUS_SRC_ALPHA gives
        // dst*(1-a)+src. For example, tint (1,0,0), texel alpha 1 and mixCoef 0.6 turn a white
        // pixel into (1, 0.4, 0.4).
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUniform1f(mixCoefHandle, mixCoef);
        GLES20.glUniform1f(isOriginHandle, 0f);
        GLES20.glUniform4fv(colorHandle, 1, color, 0);

        // Unit 2 keeps the overlay apart from unit 0, which still holds the input frame.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId.get());
        GLES20.glUniform1i(getUniformTexture(), 2);
        // The first half of the mesh pairs its positions with the mirrored texture coordinates,
        // and the second half pairs them with the plain ones. Each draw call takes
        // getVertexCount()/2 vertices.
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, flip ? MakeupMesh.getMirroredPositions() : MakeupMesh.getPositions());
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoordsMirrored());
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);

        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, flip ? MakeupMesh.getMirroredPositionsSecond() : MakeupMesh.getPositionsSecond());
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoords());
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);

        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());

        GLES20.glDisable(GLES20.GL_BLEND);
        // Depth testing is switched on and the texture unbound here, whatever state was set on
        // entry.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.colorHandle = GLES20.glGetUniformLocation(getProgram(), "colorRGBTexture");
        this.isOriginHandle = GLES20.glGetUniformLocation(getProgram(), "isOrigin");
        this.mixCoefHandle = GLES20.glGetUniformLocation(getProgram(), "mixCOEF");
        // Replays values set before the program existed, now that the handles are known;
        // setTexture does nothing if no overlay was ever given.
        this.setMixCoef(this.mixCoef);
        this.setColor(this.color);
        this.setTexture(this.overlayTexture);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }
}
