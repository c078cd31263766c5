/*
 * Copies the input image as a full-screen quad, then paints a solid color through a mask bitmap
 * over a two-part mesh. The mask contributes only its alpha: each covered pixel gets color times
 * mask alpha times strength, premultiplied, and this is blended over the copy. setSource, setColor
 * and setStrength store their values and queue GL work, which onDraw runs after binding the
 * program. onInit reads the uniform locations and re-queues the stored settings. onDraw skips the
 * color pass until a mask texture has been loaded.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupMesh;

public class ColorOverlayFilter3 extends MakeupFilterBase {

    /**
     * RGBA, starting as black. Only rgb reaches the output; alpha comes from the mask instead.
     */
    private float[] color = {0f,0f,0f,1.0f};
    /**
     * Scales both the color and the mask alpha. Example: mask alpha 1, strength 0.5 and color
     * (0.9, 0.1, 0.2) give the source (0.45, 0.05, 0.1, 0.5), so the pixel keeps half of the
     * input.
     */
    private float strength = 0.5f;
    private BitmapProvider source;
    private int colorLocation;
    private int isOriginLocation;
    private int mixLocation;
    /**
     * Mask texture name, shared with the queued TextureLoader. It stays -1 until the first upload
     * finishes on the GL thread.
     */
    private AtomicInteger textureId = new AtomicInteger(-1);

    public ColorOverlayFilter3() {
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}",
                "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp float mixCOEF;\n" +
                        "uniform lowp float isOrigin;\n" +
                        "uniform lowp vec4 colorRGBTexture;\n" +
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
     * Null is ignored and any loaded mask stays in place. The upload waits for the next onDraw.
     */
    public void setSource(BitmapProvider source){
        if(source!=null){
            this.source = source;
            runOnDraw(new TextureLoader(textureId,source,true));
        }
    }

    /**
     * The Runnable captures this array, so the queued write uses it even if setColor is called
     * again before the draw. onDraw still uploads the field every frame.
     */
    public void setColor(final float[] color){
        this.color = color;
        runOnDraw(new Runnable() {
            @Override public void run() {
                GLES20.glUniform4fv(colorLocation, 1, color,0);
            }
        });
    }

    public void setStrength(final float strength){
        this.strength = strength;
        setFloat(mixLocation,strength);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(textureId.get()!=-1){
            GLES20.glDeleteTextures(1,new int[]{textureId.get()},0);
            textureId.set(-1);
        }
    }



    /**
     * The textureId parameter is the input image and the field this.textureId is the mask. They
     * share a name, so the field needs the this. prefix.
     */
    @Override public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        GLES20.glUseProgram(getProgram());

        // Queued uploads and uniform writes run here, with this program current.
        runPendingOnDrawTasks();
        int error0 = GLES20.glGetError();
        if (error0 != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error0));
        }

        // Nothing is drawn while isInitialized() is false.
        if(!isInitialized()){
            return;
        }

        // deal with other texture
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // isOrigin 1 makes the shader pass texels through, so this pass only copies the input.
        GLES20.glUniform1f(mixLocation, 1.0f);
        GLES20.glUniform1f(isOriginLocation,1.0f);
        GLES20.glUniform4fv(colorLocation, 1, new float[]{0.0f, 0.0f, 0.0f, 1.0f}, 0);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
            GLES20.glUniform1i(getUniformTexture(), 0);
        }

        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error));
        }

        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribPosition(),2,GLES20.GL_FLOAT,false,0,cubeBuffer);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(),2,GLES20.GL_FLOAT,false,0,textureBuffer);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        int error1 = GLES20.glGetError();
        if (error1 != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(error1));
        }
        // Four vertices as a triangle strip form the two triangles of the screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0,4);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());


        // end deal with other texture


        // make up texture
        if (this.textureId.get() == -1) {
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // Matches the premultiplied shader output: result = source + destination × (1 − source
        // alpha).
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUniform1f(mixLocation, strength);
        GLES20.glUniform1f(isOriginLocation, 0.0f);
        GLES20.glUniform4fv(colorLocation, 1, color, 0);
        // A positive second float in textureBuffer selects the mirrored positions for both halves
        // of the mesh.
        boolean isMirror = textureBuffer.get(1)>0;

        // Unit 2 holds the mask and unit 0 keeps the input; the sampler uniform is switched to
        // unit 2 for the mesh draws.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId.get());
        GLES20.glUniform1i(getUniformTexture(), 2);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0,isMirror?MakeupMesh.getMirroredPositions():MakeupMesh.getPositions());
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoordsMirrored());
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        // First half of the mesh, paired with getTexCoordsMirrored; the second draw below pairs
        // the second positions with getTexCoords. Each draw covers getVertexCount()/2 vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);

        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, isMirror?MakeupMesh.getMirroredPositionsSecond():MakeupMesh.getPositionsSecond());
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoords());
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);

        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glDisable(GLES20.GL_BLEND);

        // Depth test is turned back on, and texture 2D is unbound from unit 2, for whatever draws
        // next.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations are read after super.onInit builds the program. The set calls then re-queue
        // color, strength and source, so values set earlier reach the new program.
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "colorRGBTexture");
         isOriginLocation = GLES20.glGetUniformLocation(getProgram(),"isOrigin");
        mixLocation = GLES20.glGetUniformLocation(getProgram(), "mixCOEF");
        setColor(color);
        setStrength(strength);
        setSource(source);

    }


}
