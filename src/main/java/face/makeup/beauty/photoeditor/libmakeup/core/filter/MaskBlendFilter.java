/*
 * Draws the incoming frame unchanged with the base program. It then uses a second program of its
 * own to paint a texture, weighted by a mask, into two small quads built from face landmarks
 * around points 133 and 134. updateMaskGeometry reads the shared FacePoints instance, sizes each
 * quad from landmark distances and intensity, and fills direct buffers with the image-space
 * corners and their clip-space forms. setTexture and setMask queue uploads that onDraw runs after
 * switching to the second program, and nothing is overlaid until both textures exist. shouldApply
 * decides, per landmark sequence number, whether the geometry and mask are refreshed.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.ImageSize;
import f.a.a.a.b.transform.CoordinateMapper;
import shared.lib.base.common.math.util.GeometryUtils;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class MaskBlendFilter extends MakeupFilterBase {
    /**
     * Unit-square corners used as the texture's sampling coordinates for the first quad;
     * quadTexCoords holds the same six pairs for the second quad.
     */
    private FloatBuffer quadVertices;
    private FloatBuffer quadTexCoords;
    /**
     * Kept so onInit and shouldApply can queue the uploads again; the setters never store null
     * here.
     */
    private BitmapProvider texture;
    private BitmapProvider mask;

    private int isOriginHandle;

    private float mixCoef = 0.6f;
    /**
     * Flip flag from the last setMask call, reused whenever the mask is reloaded.
     */
    private boolean flipMask;
    /**
     * Scale applied to both half-extents of each quad, relative to AB or CD. It is 0.23 by default
     * and 0.23 times the argument after setIntensity.
     */
    private float intensity = 0.23f;
    /**
     * Once true, updateMaskGeometry keeps the cached A to D points instead of reading them again,
     * unless one of them is null.
     */
    private boolean customIntensitySet;
    private float[] pointsA;
    private float[] pointsB;
    private float[] pointsC;
    private float[] pointsD;

    /**
     * Each vertex is an x/y pair, so the 12-float buffers below hold 6 vertices, which is two
     * triangles per quad.
     */
    private static final int COORDS_PER_VERTEX = 2;
    private int maskCoordHandle;
    private int textureCoordHandle;
    /**
     * Where the mask's red channel is positive, outputs the texture premultiplied by its alpha,
     * mixCOEF and mask.r; elsewhere the output is fully transparent. For example, texel (1, 0.5,
     * 0.5, 0.8) with mixCOEF 0.6 and mask.r 0.5 gives (0.24, 0.12, 0.12, 0.24).
     */
    private String fragmentShader = "" +
            "precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;//mask\n" +
            "varying highp vec2 textureCoordinate2;//texture\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "uniform lowp float mixCOEF;\n" +
            "uniform lowp float isOrigin;\n" +
            "\n" +
            "void main(){\n" +
            "    if (isOrigin > 0.5){\n" +
            "        gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    } else {\n" +
            "        vec4 mask = texture2D(inputImageTexture, textureCoordinate);\n" +
            "        vec4 texture = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "        if (mask.r>0.0){\n" +
            "            gl_FragColor = vec4(texture.rgb*texture.a*mixCOEF*mask.r, texture.a*mixCOEF*mask.r);\n" +
            "        } else {\n" +
            "            gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
            "        }\n" +
            "    }\n" +
            "}\n";

    /**
     * Positions pass through unchanged, so the position buffers must already be in clip space.
     */
    private String vertexShader = "" +
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "attribute vec2 inputTextureCoordinate2;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main(){\n" +
            "textureCoordinate=inputTextureCoordinate;\n" +
            "textureCoordinate2=inputTextureCoordinate2;\n" +
            "gl_Position=position;\n" +
            "}";
    private int positionHandle;
    /**
     * maskPositions and texturePositions hold the image-space corners of the two quads and serve
     * as mask sampling coordinates. The maskCoords fields hold the same corners in clip space, and
     * the Flipped variants have y negated.
     */
    private FloatBuffer maskPositions;
    private FloatBuffer texturePositions;
    private FloatBuffer maskCoordsA;
    private FloatBuffer maskCoordsB;
    private FloatBuffer maskCoordsFlippedA;
    private FloatBuffer maskCoordsFlippedB;
    private int maskTextureHandle;
    private int textureHandle;
    /**
     * Stays -1 until onInit links the second program.
     */
    private int program = -1;
    private int mixCoefHandle;

    /**
     * GL names of the uploaded mask and texture, -1 until their loaders run; onDraw draws no
     * overlay while either one is -1.
     */
    private AtomicInteger maskTextureId = new AtomicInteger(-1);
    private AtomicInteger textureId = new AtomicInteger(-1);

    public MaskBlendFilter(Context context) {
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");

        // Geometry is built during construction, so FacePoints must already hold every landmark
        // this reads.
        updateMaskGeometry();

        initQuadBuffers();
    }

    /**
     * The corner order (0,0),(1,1),(0,1) then (0,0),(1,1),(1,0) matches the vertex order 83,80,82
     * and 83,80,81 in updateMaskGeometry. Each quad corner therefore samples the matching texture
     * corner.
     */
    private void initQuadBuffers() {
        float[] point1 = {0.0f, 0.0f};
        float[] point2 = {1.0f, 0.0f};
        float[] point3 = {0.0f, 1.0f};
        float[] point4 = {1.0f, 1.0f};
        float[] squareCoords = new float[]{
                point1[0], point1[1],
                point4[0], point4[1],
                point3[0], point3[1],

                point1[0], point1[1],
                point4[0], point4[1],
                point2[0], point2[1],
        };

        float[] textureCoords = new float[]{
                point1[0], point1[1],
                point4[0], point4[1],
                point3[0], point3[1],

                point1[0], point1[1],
                point4[0], point4[1],
                point2[0], point2[1],
        };

        // Direct buffers in native byte order, 4 bytes per float, as glVertexAttribPointer reads
        // them from native memory.
        quadVertices = ByteBuffer.allocateDirect(squareCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        quadVertices.put(squareCoords).position(0);

        quadTexCoords = ByteBuffer.allocateDirect(textureCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        quadTexCoords.put(textureCoords).position(0);
    }

    private void fetchUniformLocations() {
        mixCoefHandle = GLES20.glGetUniformLocation(program, "mixCOEF");
        isOriginHandle = GLES20.glGetUniformLocation(program, "isOrigin");
    }

    private void updateMaskGeometry() {
        FacePoints facePoints = FacePoints.getInstance();

        float[] leftEyeCenter = facePoints.getPoint(133);
        float[] rightEyeCenter = facePoints.getPoint(134);


        // Re-reads A to D unless a custom intensity is active and all four are cached, so
        // setIntensity alone does not pick up moved landmarks.
        if (!customIntensitySet || pointsA == null || pointsB == null || pointsC == null || pointsD == null) {
            pointsA = facePoints.getPoint(56);//A
            pointsB = facePoints.getPoint(64);//B
            pointsC = facePoints.getPoint(72);//C
            pointsD = facePoints.getPoint(80);//D
        }
        float[] noseTop = facePoints.getPoint(126);//N1
        float[] noseBottom = facePoints.getPoint(129);//N2

        // Distances are measured in pixels by scaling the normalised points by the image size, so
        // the ratios below hold on non-square images too.
        float BC = GeometryUtils.distance(new float[]{pointsB[0] * ImageSize.width, pointsB[1] * ImageSize.height}, new float[]{pointsC[0] * ImageSize.width, pointsC[1] * ImageSize.height});
        float N1N2 = GeometryUtils.distance(new float[]{noseTop[0] * ImageSize.width, noseTop[1] * ImageSize.height}, new float[]{noseBottom[0] * ImageSize.width, noseBottom[1] * ImageSize.height});
        float AB = GeometryUtils.distance(new float[]{pointsA[0] * ImageSize.width, pointsA[1] * ImageSize.height}, new float[]{pointsB[0] * ImageSize.width, pointsB[1] * ImageSize.height});
        float CD = GeometryUtils.distance(new float[]{pointsC[0] * ImageSize.width, pointsC[1] * ImageSize.height}, new float[]{pointsD[0] * ImageSize.width, pointsD[1] * ImageSize.height});

        // Direction from C to B in normalised coordinates; each quad is stretched both ways along
        // this axis.
        float[] vectorBC = {pointsB[0] - pointsC[0], pointsB[1] - pointsC[1]};

        // Scaling vectorBC by AB/BC gives a vector of pixel length AB in the B-C direction. Each
        // quad's half-extent along that axis is therefore AB*intensity on the left and
        // CD*intensity on the right. For example, AB = 100 px and intensity 0.23 give 23 px either
        // side of leftEyeCenter.
        float BC_AB = AB / BC;
        float BC_CD = CD / BC;
        float[] point56M = new float[]{leftEyeCenter[0] + vectorBC[0] * BC_AB * intensity, leftEyeCenter[1] + vectorBC[1] * BC_AB * intensity};
        float[] point57M = new float[]{leftEyeCenter[0] - vectorBC[0] * BC_AB * intensity, leftEyeCenter[1] - vectorBC[1] * BC_AB * intensity};
        float[] pointPM = new float[]{rightEyeCenter[0] - vectorBC[0] * BC_CD * intensity, rightEyeCenter[1] - vectorBC[1] * BC_CD * intensity};
        float[] pointQM = new float[]{rightEyeCenter[0] + vectorBC[0] * BC_CD * intensity, rightEyeCenter[1] + vectorBC[1] * BC_CD * intensity};

        // The same construction along the noseTop to noseBottom direction gives the other
        // half-extent, again AB*intensity or CD*intensity in pixels.
        float[] vectorMN = {noseTop[0] - noseBottom[0], noseTop[1] - noseBottom[1]};
        float N1N2_AB = AB / N1N2 * intensity;
        float N1N2_CD = CD / N1N2 * intensity;
        // Corners are the two axis points moved both ways along the nose direction. 83 and 80 are
        // opposite corners, so triangles 83-80-82 and 83-80-81 cover the whole parallelogram.
        float[] point83M = new float[]{point56M[0] + vectorMN[0] * N1N2_AB, point56M[1] + vectorMN[1] * N1N2_AB};
        float[] point82M = new float[]{point56M[0] - vectorMN[0] * N1N2_AB, point56M[1] - vectorMN[1] * N1N2_AB};
        float[] point81M = new float[]{point57M[0] + vectorMN[0] * N1N2_AB, point57M[1] + vectorMN[1] * N1N2_AB};
        float[] point80M = new float[]{point57M[0] - vectorMN[0] * N1N2_AB, point57M[1] - vectorMN[1] * N1N2_AB};
        float[] point79M = new float[]{pointPM[0] + vectorMN[0] * N1N2_CD, pointPM[1] + vectorMN[1] * N1N2_CD};
        float[] point78M = new float[]{pointPM[0] - vectorMN[0] * N1N2_CD, pointPM[1] - vectorMN[1] * N1N2_CD};
        float[] point77M = new float[]{pointQM[0] + vectorMN[0] * N1N2_CD, pointQM[1] + vectorMN[1] * N1N2_CD};
        float[] point76M = new float[]{pointQM[0] - vectorMN[0] * N1N2_CD, pointQM[1] - vectorMN[1] * N1N2_CD};

        float[] maskCoords = new float[]{
                point83M[0], point83M[1],
                point80M[0], point80M[1],
                point82M[0], point82M[1],

                point83M[0], point83M[1],
                point80M[0], point80M[1],
                point81M[0], point81M[1],
        };

        float[] textureCoords = new float[]{
                point79M[0], point79M[1],
                point76M[0], point76M[1],
                point78M[0], point78M[1],

                point79M[0], point79M[1],
                point76M[0], point76M[1],
                point77M[0], point77M[1],
        };

        float[] maskCoordsA = new float[12];
        float[] maskCoordsB = new float[12];

        // CoordinateMapper converts the normalised image points into the clip-space positions the
        // vertex shader passes through.
        CoordinateMapper t = new CoordinateMapper(ImageSize.width, ImageSize.height);
        t.toClipSpace(maskCoords, maskCoordsA);
        t.toClipSpace(textureCoords, maskCoordsB);

        float[] maskCoordsFlippedA = new float[12];
        float[] maskCoordsFlippedB = new float[12];

        // Odd indices are y values; negating them mirrors the quads vertically for frames whose
        // texture coordinates run the other way.
        for (int i = 0; i < 12; ++i) {
            if (i % 2 == 1) {
                maskCoordsFlippedA[i] = -maskCoordsA[i];
                maskCoordsFlippedB[i] = -maskCoordsB[i];
            } else {
                maskCoordsFlippedA[i] = maskCoordsA[i];
                maskCoordsFlippedB[i] = maskCoordsB[i];
            }
        }

        // Buffers are created once and overwritten on later calls; every array here has 12 floats,
        // so the capacity always fits.
        if (this.maskPositions == null) {
            this.maskPositions = ByteBuffer.allocateDirect(maskCoords.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        this.maskPositions.put(maskCoords).position(0);

        if (this.texturePositions == null) {
            this.texturePositions = ByteBuffer.allocateDirect(textureCoords.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        this.texturePositions.put(textureCoords).position(0);

        if (this.maskCoordsA == null) {
            this.maskCoordsA = ByteBuffer.allocateDirect(maskCoordsA.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        this.maskCoordsA.put(maskCoordsA).position(0);

        if (this.maskCoordsB == null) {
            this.maskCoordsB = ByteBuffer.allocateDirect(maskCoordsB.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        this.maskCoordsB.put(maskCoordsB).position(0);

        if (this.maskCoordsFlippedA == null) {
            this.maskCoordsFlippedA = ByteBuffer.allocateDirect(maskCoordsFlippedA.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        this.maskCoordsFlippedA.put(maskCoordsFlippedA).position(0);

        if (this.maskCoordsFlippedB == null) {
            this.maskCoordsFlippedB = ByteBuffer.allocateDirect(maskCoordsFlippedB.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        this.maskCoordsFlippedB.put(maskCoordsFlippedB).position(0);
    }

    /**
     * The texture is always loaded with a flip argument of true, whereas the mask takes its flag
     * from the caller; a null texture is ignored.
     */
    public void setTexture(BitmapProvider texture) {
        if (texture != null) {
            this.texture = texture;
            super.runOnDraw(new TextureLoader(textureId, this.texture, true));
        }
    }

    /**
     * The argument scales the default 0.23, so 1 keeps the default size and 2 gives 0.46 of AB or
     * CD. The geometry is rebuilt at once from the cached A to D points.
     */
    public void setIntensity(float intensity) {
        this.customIntensitySet = true;

        this.intensity = 0.23f * intensity;
        this.updateMaskGeometry();
    }

    public void setMask(BitmapProvider mask, boolean flipHorizontally) {
        if (mask != null) {
            this.flipMask = flipHorizontally;
            this.mask = mask;
            // The flag is stored first so that later reloads from onInit or shouldApply use the
            // same orientation.
            super.runOnDraw(new TextureLoader(maskTextureId, this.mask, flipHorizontally));
        }
    }

    /**
     * onDraw writes mixCoef into the uniform on every frame, so this stored value is what takes
     * effect in the overlay pass.
     */
    public void setMixCoef(float mixCoef) {
        this.mixCoef = mixCoef;
        setFloat(mixCoefHandle, mixCoef);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ids go back to -1, so a later onDraw stops before binding deleted texture names.
        if (maskTextureId.get() != -1) {
            int[] textures = new int[1];
            textures[0] = maskTextureId.get();
            GLES20.glDeleteTextures(1, textures, 0);
            maskTextureId.set(-1);
        }

        if (textureId.get() != -1) {
            int[] textures = new int[1];
            textures[0] = textureId.get();
            GLES20.glDeleteTextures(1, textures, 0);
            textureId.set(-1);
        }
    }

    @Override
    public void onDraw(final int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // First pass draws the input frame through the base program's passthrough shader.
        GLES20.glUseProgram(getProgram());

        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error));
        }

        if (!isInitialized()) {
            return;
        }

        //here start to draw
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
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

        // the flipped positions are used unless the texture coordinates already run upwards
        boolean flip = !(textureBuffer.get(1) > 0);

        // The overlay shader's premultiplied output pairs with ONE and ONE_MINUS_SRC_ALPHA, which
        // leaves the frame untouched wherever the shader outputs alpha 0.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUseProgram(program);

        // Looked up after this program is in use; these handles belong to program, not getProgram().
        fetchUniformLocations();

        // Queued texture loads and setFloat calls run only after the switch to program, so they
        // act on the second program.
        runPendingOnDrawTasks();


        // Nothing is overlaid until both the mask and the texture have been uploaded.
        if (maskTextureId.get() == -1 || this.textureId.get() == -1) {
            return;
        }

        // Positions come from the clip-space buffers, the mask is sampled at the same corners in
        // image space, and the texture is sampled across the unit square.
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, flip ? maskCoordsFlippedA : maskCoordsA);
        GLES20.glEnableVertexAttribArray(positionHandle);

        GLES20.glVertexAttribPointer(maskCoordHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, maskPositions);
        GLES20.glEnableVertexAttribArray(maskCoordHandle);

        GLES20.glVertexAttribPointer(textureCoordHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, quadVertices);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        // The mask goes on unit 0 and the texture on unit 1, matching inputImageTexture and
        // inputImageTexture2 in the second program.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId.get());
        GLES20.glUniform1i(maskTextureHandle, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId.get());
        GLES20.glUniform1i(textureHandle, 1);


        //设置混合系数
        GLES20.glUniform1f(mixCoefHandle, mixCoef);
        GLES20.glUniform1f(isOriginHandle, 0f);

        // Six vertices draw the two triangles of the first quad, the one around leftEyeCenter.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);


        // Second quad, around rightEyeCenter, sized from CD instead of AB.
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, flip ? maskCoordsFlippedB : maskCoordsB);
        GLES20.glEnableVertexAttribArray(positionHandle);

        GLES20.glVertexAttribPointer(maskCoordHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, texturePositions);
        GLES20.glEnableVertexAttribArray(maskCoordHandle);

        GLES20.glVertexAttribPointer(textureCoordHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, quadTexCoords);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);


        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(maskCoordHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The second program is linked after the base one. Its attribute and sampler handles are
        // fetched once here, while mixCOEF and isOrigin are looked up in every onDraw.
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        maskCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        maskTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        // Replays any texture and mask set before the program existed; null values queue nothing.
        setTexture(this.texture);
        setMask(mask, flipMask);
    }

    @Override
    public boolean shouldApply(int sequence, boolean fullImageMode) {
        // Sequences 56 to 87, or full-image mode, reload the mask and force fresh A to D points;
        // 133 or 134 only rebuild the geometry. For example, 60 reloads and returns true, 134
        // rebuilds and returns true, and 100 changes nothing and returns false.
        if (fullImageMode || (sequence >= 56 && sequence <= 87)) {
            setMask(mask, flipMask);
            // Clearing pointsA trips the null check in updateMaskGeometry, so all four points are
            // read again even after setIntensity.
            pointsA = null;
            updateMaskGeometry();
            return true;
        } else if (sequence == 133 || sequence == 134) {
            updateMaskGeometry();
            return true;
        } else {
            return false;
        }
    }
}
