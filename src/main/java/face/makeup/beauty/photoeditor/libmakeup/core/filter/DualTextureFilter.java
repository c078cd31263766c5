/*
 * Adds one mask texture to a makeup filter. The mask is bound on texture unit 3 as
 * inputImageTexture2 and read through the attribute inputTextureCoordinate2. It comes from a
 * BitmapProvider, and the bitmap is fetched only when the queued TextureUploader runs on the draw
 * thread. setMask records the provider and flag, onInit replays them once the locations exist,
 * onDrawArraysPre binds the texture before each draw, and onDestroy frees it.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class DualTextureFilter extends MakeupFilterBase {
    public int maskTextureLocation;
    public int texCoord2Location;
    private ByteBuffer texCoordBuffer;
    public int maskTexture = -1;
    protected BitmapProvider maskSource;
    private boolean maskFlipped;

    public DualTextureFilter(String fshader) {
        // The default vertex shader passes both coordinate attributes through unchanged, so the
        // fragment shader receives textureCoordinate and textureCoordinate2.
        this("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "}", fshader);
        // Creates the mask coordinate buffer before any draw needs it.
        setRotation(Rotation.NORMAL, false, false);
    }

    public DualTextureFilter(String vshader, String fshader) {
        super(vshader, fshader);
        setRotation(Rotation.NORMAL, false, false);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // Four vertices of two floats at four bytes each give 32 bytes, allocated direct and in
        // native order.
        ByteBuffer tbb = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder());
        FloatBuffer tb = tbb.asFloatBuffer();
        tb.put(coords);
        tb.flip();
        texCoordBuffer = tbb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a real id is deleted. The reset lets a later upload generate a new texture.
        if (maskTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
            maskTexture = -1;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glUniform1i(maskTextureLocation, 3);
        // Rewound because the attribute pointer is taken from the buffer's current position.
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    }

    @Override
    public void onInit() {
        super.onInit();
        texCoord2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        maskTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        // Replays the last setMask call after re-initialisation; with no provider stored yet,
        // setMask does nothing.
        setMask(maskSource, maskFlipped);
    }

    public void setMask(BitmapProvider bp, boolean flipped) {
        // A null provider is ignored, so the previous provider, flag and texture stay in place.
        if(bp != null) {
            this.maskSource = bp;
            this.maskFlipped = flipped;
            runOnDraw(new TextureUploader(bp, flipped));
        }
    }

    /**
     * Captures the provider and flag at call time, so each queued upload uses the values from its
     * own setMask call.
     */
    private class TextureUploader implements Runnable {
        private BitmapProvider source;
        private boolean flipped;

        private TextureUploader(BitmapProvider bp, boolean flipped) {
            this.source = bp;
            this.flipped = flipped;
        }

        @Override
        public void run() {
            // getBitmap runs here, on the draw thread, at upload time rather than when setMask was
            // called.
            Bitmap bmp = source.getBitmap();
            if (maskTexture == -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                // Without a usable bitmap the task returns, and any existing texture is kept.
                if (bmp == null || bmp.isRecycled()) {
                    return;
                }

                // The flag goes to loadTexture's third argument. The -1 asks for a newly generated
                // texture id.
                if (!flipped) {
                    maskTexture = OpenGlUtils.loadTexture(bmp, -1, false);
                } else {
                    maskTexture = OpenGlUtils.loadTexture(bmp, -1, true);
                }

            } else {
                if (bmp == null || bmp.isRecycled()) {
                    return;
                }
                // The old texture is freed before its replacement is created.
                GLES20.glDeleteTextures(1, new int[] {maskTexture}, 0);
                if (!flipped) {
                    maskTexture = OpenGlUtils.loadTexture(bmp, -1, false);
                } else {
                    maskTexture = OpenGlUtils.loadTexture(bmp, -1, true);
                }
            }
        }
     }
}
