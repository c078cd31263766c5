/*
 * Draws the input frame unchanged and then, once an overlay texture is loaded, blends a tinted
 * copy of that texture onto two quads placed from face landmarks. The constructor reads FacePoints
 * and ImageSize once to build the quad geometry, so both must hold current data before the filter
 * is created. Setters store tint, strength and image and pass GL updates to runOnDraw or setFloat;
 * onInit looks up uniform locations and replays the stored values. onDraw runs up to two passes
 * with one shader, switched by the isOrigin uniform, and the shared textureId holder decides
 * whether the second pass runs; onDestroy deletes that texture.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;
import android.util.Log;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.ImageSize;
import f.a.a.a.b.transform.CoordinateMapper;
import lib.render.gl.core.texture.util.TextureCoordUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 颜色混合滤镜
 */

public class ColorOverlayFilter extends MakeupFilterBase {
    /**
     * Uniform locations stay 0 until onInit looks them up.
     */
    private int colorLocation;
    private int mixturePercentLocation;    //透明度
    private int isOriginLocation;
    /**
     * Default RGBA tint; setOverlayColor replaces it by reference, and each overlay pass uploads
     * it again.
     */
    private float[] overlayColor = {1.0f, 0, 0.5686275f, 1.0f};
    /**
     * Scales the mask alpha in the overlay pass; pass 1 always uses 1.0 instead.
     */
    private float mixturePercent = 0.5f;

    /**
     * Kept so onInit can queue the texture load again; null means no image has been set.
     */
    private BitmapProvider overlayImage;
    /**
     * -1 means no overlay texture: onDraw then skips the overlay pass and onDestroy skips
     * deletion; the holder is handed to TextureLoader in setOverlayImage.
     */
    private AtomicInteger textureId = new AtomicInteger(-1);

    /**
     * Clip-space quads, two triangles (12 floats) each: upperCoords holds the upper quad and
     * upperFlippedCoords the lower quad.
     */
    private FloatBuffer upperCoords, lowerCoords;
    /**
     * The same two quads with y negated: lowerCoords is the upper quad, lowerFlippedCoords the
     * lower quad.
     */
    private FloatBuffer upperFlippedCoords, lowerFlippedCoords;

    /**
     * Unit-square triangles, used as texture coordinates for the upper quad, and the x-mirrored
     * coordinates used for the lower quad.
     */
    private FloatBuffer baseVertices, baseTexCoords;

    public ColorOverlayFilter() {
        // The vertex shader forces w to 1. With isOrigin above 0.5 the fragment shader copies the
        // sample; otherwise it treats the sample's red channel as a mask and emits premultiplied
        // color, rgb = tint.rgb * r * mixture and alpha = r * mixture, so r = 1 with mixture 0.5
        // gives alpha 0.5.
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp float mixturePercent;\n" +
                        "uniform lowp float isOrigin;\n" +
                        "uniform lowp vec4 colorRGBTexture;\n" +
                        "void main(){\n" +
                        "    highp vec4 abc = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    if(isOrigin > 0.5){\n" +
                        "        gl_FragColor = abc;\n" +
                        "    }else{\n" +
                        "        gl_FragColor = vec4(colorRGBTexture.rgb*abc.r*mixturePercent,abc.r*mixturePercent);\n" +
                        "    }\n" +
                        "}\n");
        // Both builders read static state only here, so landmark or image-size changes after
        // construction do not move the quads.
        initBaseCoords();
        initUpperLowerCoords();
    }

    /**
     * Mind the argument order: add returns b + a and multiply scales both components.
     */
    private float[] add(float[] a, float[] b) {
        return new float[]{b[0] + a[0], b[1] + a[1]};
    }

    /**
     * Returns b - a, the second argument minus the first.
     */
    private float[] minus(float[] a, float[] b) {
        return new float[]{b[0] - a[0], b[1] - a[1]};
    }

    private float[] multiply(float[] a, float coef) {
        return new float[]{coef * a[0], coef * a[1]};
    }

    private void initUpperLowerCoords() {
        FacePoints facePoints = FacePoints.getInstance();
        float coef = 0.2f;
        // upOffset points from landmark 64 toward 29; upper1 and upper2 are 64 and 114 pushed 20%
        // of that offset toward 29. Example: 64 at (100,200) and 29 at (100,150) give upOffset
        // (0,-50) and upper1 (100,190).
        float[] upOffset = minus(facePoints.getPoint(64), facePoints.getPoint(29));
        float[] upper0 = facePoints.getPoint(29);
        float[] upper1 = add(facePoints.getPoint(64), multiply(upOffset, coef));
        float[] upper2 = add(facePoints.getPoint(114), multiply(upOffset, coef));
        // upper3 = upper0 + (upper2 - upper1) closes the parallelogram upper0, upper1, upper2,
        // upper3.
        float[] upper3 = add(upper0, minus(upper1, upper2));

        // The lower quad uses the same construction from landmarks 7, 72 and 110.
        float[] downOffset = minus(facePoints.getPoint(72), facePoints.getPoint(7));
        float[] lower0 = facePoints.getPoint(7);
        float[] lower1 = add(facePoints.getPoint(72), multiply(downOffset, coef));
        float[] lower2 = add(facePoints.getPoint(110), multiply(downOffset, coef));
        float[] lower3 = add(lower0, minus(lower1, lower2));

        // Triangles (0,1,2) and (0,2,3), the same vertex order as baseVertices and baseTexCoords,
        // so each corner meets a fixed texture corner.
        float[] upVertices = {
                upper0[0], upper0[1], upper1[0], upper1[1], upper2[0], upper2[1],
                upper0[0], upper0[1], upper2[0], upper2[1], upper3[0], upper3[1]
        };
        float[] dowVertices = {
                lower0[0], lower0[1], lower1[0], lower1[1], lower2[0], lower2[1],
                lower0[0], lower0[1], lower2[0], lower2[1], lower3[0], lower3[1]
        };

        float[] upVerticesClip = new float[upVertices.length], dowVerticesClip = new float[dowVertices.length];
        CoordinateMapper mapper = new CoordinateMapper(ImageSize.width, ImageSize.height);
        mapper.toClipSpace(upVertices, upVerticesClip);
        mapper.toClipSpace(dowVertices, dowVerticesClip);

        // same quads with the y axis mirrored
        float[] upVerticesFlipped = new float[upVertices.length], dowVerticesFlipped = new float[dowVertices.length];
        // Odd indices are y components; onDraw picks these mirrored copies when the caller's
        // texture coordinates mark the frame as flipped.
        for (int i = 0; i < upVertices.length; ++i) {
            if (i % 2 == 1) {
                upVerticesFlipped[i] = -upVerticesClip[i];
                dowVerticesFlipped[i] = -dowVerticesClip[i];
            } else {
                upVerticesFlipped[i] = upVerticesClip[i];
                dowVerticesFlipped[i] = dowVerticesClip[i];
            }
        }


        // Direct native-order buffers, as client-side glVertexAttribPointer needs, rewound after
        // put so GL reads from the start. The upper quad goes to upperCoords and lowerCoords, the
        // lower quad to upperFlippedCoords and lowerFlippedCoords.
        upperCoords = ByteBuffer.allocateDirect(upVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        upperCoords.put(upVerticesClip).position(0);
        upperFlippedCoords = ByteBuffer.allocateDirect(dowVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        upperFlippedCoords.put(dowVerticesClip).position(0);

        lowerCoords = ByteBuffer.allocateDirect(upVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        lowerCoords.put(upVerticesFlipped).position(0);
        lowerFlippedCoords = ByteBuffer.allocateDirect(dowVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        lowerFlippedCoords.put(dowVerticesFlipped).position(0);
    }

    private void initBaseCoords() {
        float[] p0 = {0, 0};
        float[] p1 = {1, 0};
        float[] p2 = {1, 1};
        float[] p3 = {0, 1};
        // Each mirrored point is its plain point with x replaced by 1 - x.
        float[] mirroredP0 = {1, 0};
        float[] mirroredP1 = {0, 0};
        float[] mirroredP2 = {0, 1};
        float[] mirroredP3 = {1, 1};


        float[] texCoords = {
                mirroredP0[0], mirroredP0[1], mirroredP1[0], mirroredP1[1], mirroredP2[0], mirroredP2[1],
                mirroredP0[0], mirroredP0[1], mirroredP2[0], mirroredP2[1], mirroredP3[0], mirroredP3[1]
        };
        // texCoords is passed to TextureCoordUtil.flip as both arguments before upload.
        TextureCoordUtil.flip(texCoords, texCoords);
        float[] vertices = {
                p0[0], p0[1], p1[0], p1[1], p2[0], p2[1],
                p0[0], p0[1], p2[0], p2[1], p3[0], p3[1]
        };
        baseVertices = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        baseVertices.put(vertices).position(0);
        baseTexCoords = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        baseTexCoords.put(texCoords).position(0);

    }

    public void setOverlayImage(final BitmapProvider overlayImage) {
        // A null image is ignored, so any earlier image and texture stay in use.
        if (overlayImage == null) {
            return;
        }
        this.overlayImage = overlayImage;
        // The load runs later on the GL thread through the draw queue, with the same holder that
        // onDraw and onDestroy read.
        runOnDraw(new TextureLoader(textureId, overlayImage, true));
    }

    /**
     * @param color length must be 4. rgba
     */
    public void setOverlayColor(final float[] color) {
        // Stored by reference, so later changes by the caller to the array reach onDraw, which
        // sends overlayColor again on every overlay pass.
        overlayColor = color;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(colorLocation, 1, color, 0);
            }
        });
    }

    public void setMixturePercent(float mixture) {
        mixturePercent = mixture;
        // mixturePercentLocation is read at call time, so a call before onInit sends to location
        // 0; onInit calls this again.
        setFloat(mixturePercentLocation, mixturePercent);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to -1 stops later draws from binding the deleted texture.
        if (textureId.get() != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId.get()}, 0);
            textureId.set(-1);
        }
    }


    @Override
    public void onDraw(int textureId, FloatBuffer vertices, FloatBuffer textureCoords) {
        GLES20.glUseProgram(getProgram());
        onDrawArraysPre();

        {
            int error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error));
            }
        }

        // Reached after glUseProgram and onDrawArraysPre, so an uninitialized filter returns
        // before any uniform or draw call.
        if (!isInitialized()) {
            return;
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Pass 1: isOrigin 1 makes the shader copy the frame; mixture and the black tint are
        // unused in that branch.
        GLES20.glUniform1f(mixturePercentLocation, 1.0f);
        GLES20.glUniform1f(isOriginLocation, 1.0f);
        GLES20.glUniform4fv(colorLocation, 1, new float[]{0f, 0f, 0f, 1f}, 0);

        // When textureId is -1 nothing is bound here, so whatever texture is already bound on the
        // active unit gets drawn.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(getUniformTexture(), 0);
        }

        {
            int error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error));
            }
        }

        vertices.position(0);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(getAttribPosition());

        textureCoords.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());

        {
            int error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(error));
            }
        }
        // The caller's buffers are drawn as a 4-vertex strip, so each must hold at least four x,y
        // pairs.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());

        // Without an overlay texture the method ends after pass 1, which also skips the blend
        // setup and the depth-test re-enable below.
        if (this.textureId.get() == -1) {
            return;
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE, ONE_MINUS_SRC_ALPHA composites the premultiplied output over the frame. Example: r
        // 1, mixture 0.5, tint (1,0,0.5686) give src (0.5,0,0.2843,0.5); over a 0.2 grey the
        // result is (0.6,0.1,0.3843).
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUniform1f(mixturePercentLocation, mixturePercent);
        GLES20.glUniform1f(isOriginLocation, 0.0f);
        GLES20.glUniform4fv(colorLocation, 1, overlayColor, 0);


        // Absolute get reads the first vertex's y without moving the buffer; a value of 0 or less
        // selects the y-mirrored quads.
        boolean flipped = !(textureCoords.get(1) > 0);    // flipped
        // The overlay sits on unit 2 with the sampler pointed there; pass 1 points the sampler
        // back to unit 0 on the next draw.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId.get());
        GLES20.glUniform1i(getUniformTexture(), 2);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, flipped ? lowerCoords : upperCoords);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        // baseVertices serve as texture coordinates here, mapping upper0 to upper3 onto (0,0),
        // (1,0), (1,1), (0,1).
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, baseVertices);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        // Second draw: the lower quad, sampled with baseTexCoords.
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, flipped ? lowerFlippedCoords : upperFlippedCoords);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, baseTexCoords);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());

        GLES20.glDisable(GLES20.GL_BLEND);
        // Depth test is switched on here whatever its state was when onDraw began.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Unbinds from unit 2, the unit still active.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations exist only after super.onInit; the stored tint, mixture and image are then
        // pushed again, and setOverlayImage re-queues a load only when an image was set.
        isOriginLocation = GLES20.glGetUniformLocation(getProgram(), "isOrigin");
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "colorRGBTexture");
        mixturePercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
        setMixturePercent(mixturePercent);
        setOverlayColor(overlayColor);
        setOverlayImage(overlayImage);
    }
}
