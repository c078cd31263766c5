/*
 * Copies the input image as a full-screen quad with the base program. It then switches to a second
 * program that multiplies the input by a mask bitmap over a two-part mesh and mixes the product
 * back in by strength. onInit builds both programs and looks up the mask program's locations.
 * onDraw re-reads its isOrigin and mixCOEF locations each frame, then runs the queued tasks with
 * that program current, so the mask upload queued by setSource happens there. Until a mask texture
 * exists, only the copy is drawn.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupMesh;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 *   original image * mask
 *
 */
public class MultiplyMaskFilter extends MakeupFilterBase {
    /**
     * Weight of the multiplied result in mix(original, original × mask, strength): 0 shows the
     * input and 1 the full product. Example: input (0.8, 0.6, 0.4), a 0.5 gray mask and strength
     * 0.6 give (0.56, 0.42, 0.28).
     */
    private float strength = 0.6f;

    /**
     * Both of these locations belong to the mask program, and fetchLocations refreshes them on
     * every draw.
     */
    private int isOriginLocation;
    private int mixLocation;
    /**
     * This and the next four are attribute and sampler locations in the mask program, read once in
     * onInit.
     */
    private int imageLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int maskImageLocation;
    private int texCoord2Location;
    /**
     * Stays -1 until onInit() builds the mask program.
     */
    private int program = -1;
    private BitmapProvider source;

    /**
     * Mask texture name, shared with the queued TextureLoaders. -1 means there is no mask yet, and
     * onDraw then stops after the copy.
     */
    private AtomicInteger textureIdHolder = new AtomicInteger(-1);

    /**
     * The base program only copies the input texture. The multiply runs in the second program
     * built in onInit().
     */
    public MultiplyMaskFilter() {
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }

    /**
     * Null is ignored. The upload runs in onDraw after the mask program is made current.
     */
    public void setSource(BitmapProvider source){
        if(source!=null){
            this.source= source;
                    runOnDraw(new TextureLoader(textureIdHolder,source,true));
        }
    }

    /**
     * Stores the value for the mask pass in onDraw, which writes mixCOEF from this field; setFloat
     * also queues the same write.
     */
    public void setStrength(final float strength) {
        this.strength = strength;
        setFloat(mixLocation, strength);
    }

    @Override
    public void onDestroy() {
        // Deletes the mask texture and resets the holder, so a later load creates a new texture.
        super.onDestroy();
        if(textureIdHolder.get()!=-1){
            GLES20.glDeleteTextures(1,new int[]{textureIdHolder.get()},0);
            textureIdHolder.set(-1);
        }
    }

    /**
     * Needs program to be built. onDraw calls it after glUseProgram(program), so the uniform
     * writes that follow go to the mask program's locations.
     */
    private void fetchLocations() {
        this.isOriginLocation = GLES20.glGetUniformLocation(this.program, "isOrigin");
        this.mixLocation = GLES20.glGetUniformLocation(this.program, "mixCOEF");
    }



    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Unlike in the overlay filters, queued tasks do not run here; they run after the switch
        // to the mask program further down.
        GLES20.glUseProgram(getProgram());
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

        GLES20.glUniform1f(mixLocation, 1.0f);
        GLES20.glUniform1f(isOriginLocation,1.0f);

        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
            GLES20.glUniform1i(getUniformTexture(), 0);
        }

        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error));
        }

        // The copy pass draws the screen quad from the caller's buffers. Each buffer is rewound
        // first, because the attribute pointer reads from its current position.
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
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0,4);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());


        // end deal with other texture
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source and destination combine as source + destination × (1 − source alpha). Where the
        // blended alpha is 1, the mesh pixel replaces the copy.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Read before the program switch: a positive first-vertex y coordinate selects the
        // mirrored mesh positions.
        boolean isMirror = textureBuffer.get(1)>0;


        GLES20.glUseProgram(program);
        fetchLocations();
        // Tasks run with the mask program current, so uniform writes queued by setFloat and the
        // mask upload both happen in that program's context.
        runPendingOnDrawTasks();
        if(textureIdHolder.get()==-1){
            return;
        }
        //  draw mask textures
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0,isMirror?MakeupMesh.getMirroredPositions(): MakeupMesh.getPositions());
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTriangleVertices());
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoordsMirrored());
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        // The input goes on unit 0 and the mask on unit 1, matching the two sampler uniforms.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(imageLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIdHolder.get());
        GLES20.glUniform1i(maskImageLocation, 1);
        GLES20.glUniform1f(mixLocation, strength);
        GLES20.glUniform1f(isOriginLocation, 0.0f);
        // Each draw covers getVertexCount()/2 vertices. The second draw uses the second positions,
        // getTriangleVerticesSecond and getTexCoords.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, isMirror? MakeupMesh.getMirroredPositionsSecond():MakeupMesh.getPositionsSecond());
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTriangleVerticesSecond());
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, MakeupMesh.getTexCoords());
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, MakeupMesh.getVertexCount() / 2);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glDisableVertexAttribArray(texCoord2Location);
        // Depth test goes back on, and the binding on unit 1, still the active unit, is cleared
        // for the next filter.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
    }

    @Override
    public void onInit() {
        // Builds the base copy program first; the mask program is compiled after it.
        super.onInit();
        // mask channel
        program = OpenGlUtils.loadProgram("attribute vec4 position;\n" +
                        "attribute vec2 inputTextureCoordinate;\n" +
                        "attribute vec2 inputTextureCoordinate2;\n" +
                        "\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        "void main(){\n" +
                        "textureCoordinate=inputTextureCoordinate;\n" +
                        "textureCoordinate2=inputTextureCoordinate2;\n" +
                        "gl_Position=position;\n" +
                        "}",
                "precision highp float;\n" +
                        "\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "varying highp vec2 textureCoordinate2;\n" +
                        "\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "\n" +
                        "uniform lowp float mixCOEF;\n" +
                        "uniform lowp float isOrigin;\n" +
                        "\n" +
                        "vec4 blendColorMultiply(vec4 c1, vec4 c2){\n" +
                        "    vec4 outputColorMultiply = vec4(c1.r*c2.r, c1.g*c2.g, c1.b*c2.b, c1.a*c2.a);\n" +
                        "    return outputColorMultiply;\n" +
                        "}\n" +
                        "\n" +
                        "void main(){\n" +
                        "    vec4 oriColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    if (isOrigin > 0.5){\n" +
                        "        gl_FragColor = oriColor;\n" +
                        "    } else {\n" +
                        "        vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                        "        vec4 blendColorM = blendColorMultiply(maskColor, oriColor);\n" +
                        "        vec4 blendColor = mix(oriColor, blendColorM, mixCOEF);\n" +
                        "        gl_FragColor = blendColor;\n" +
                        "    }\n" +
                        "}\n");
        // Attribute and sampler locations are read once here; isOrigin and mixCOEF are left to
        // fetchLocations in onDraw.
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        imageLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        maskImageLocation = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        texCoord2Location = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");

        // end mask channel
        setSource(source);



    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

}
