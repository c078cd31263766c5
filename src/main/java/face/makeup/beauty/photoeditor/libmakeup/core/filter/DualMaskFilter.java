/*
 * Draws with two extra mask textures beside the input image. The first mask uses texture unit 3
 * through sampler inputImageTexture2 and attribute inputTextureCoordinate2, and the second uses
 * unit 4 through inputImageTexture3 and inputTextureCoordinate3. Mask bitmaps are stored when set
 * and uploaded later on the draw thread via runOnDraw, so onInit re-queues any stored bitmap once
 * the program's locations are known. Before each draw, onDrawArraysPre binds both textures and
 * feeds both coordinate buffers, which setRotation builds from the same rotation. onDestroy
 * deletes both textures and resets their ids to -1, the value used here for no texture.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class DualMaskFilter extends GPUImageFilter {
    public int maskLocation;
    public int texCoordLocation;
    public int mask2Location;
    public int texCoord2Location;
    private ByteBuffer texCoordBuffer;
    /**
     * GL texture id of the first mask; -1 until a bitmap is uploaded, and again after onDestroy.
     */
    public int maskTexture = -1;
    /**
     * Kept so onInit can queue the upload again after the program is created.
     */
    private Bitmap maskBitmap;
    public int mask2Texture = -1;
    private ByteBuffer texCoordBuffer2;
    private Bitmap mask2Bitmap;

    public DualMaskFilter(String vshader, String fshader) {
        super(vshader, fshader);
        // Builds both coordinate buffers up front, so onDrawArraysPre never finds them null.
        setRotation(Rotation.NORMAL, false, false);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes: four vertices of two floats at four bytes each, direct and in native order so
        // GL can read it.
        ByteBuffer tbb = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder());
        FloatBuffer tb = tbb.asFloatBuffer();
        tb.put(coords);
        tb.flip();
        texCoordBuffer = tbb;

        // The second buffer uses the same rotation and flips, so both masks are sampled with
        // identical coordinates.
        coords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        tbb = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder());
        tb = tbb.asFloatBuffer();
        tb.put(coords);
        tb.flip();
        texCoordBuffer2 = tbb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ids are deleted in one call. Resetting them to -1 makes the next mask upload
        // generate a fresh texture.
        GLES20.glDeleteTextures(2, new int[]{maskTexture, mask2Texture}, 0);
        maskTexture = -1;
        mask2Texture = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        // The sampler uniform takes the unit number 3, not the texture id.
        GLES20.glUniform1i(maskLocation, 3);

        GLES20.glEnableVertexAttribArray(texCoord2Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mask2Texture);
        GLES20.glUniform1i(mask2Location, 4);

        // glVertexAttribPointer reads from the buffer's current position, so each buffer is
        // rewound to its first coordinate.
        texCoordBuffer.position(0);
        texCoordBuffer2.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer2);
    }

    @Override
    public void onInit() {
        super.onInit();
        texCoordLocation = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        maskLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // A bitmap set before init is queued again here; the upload itself happens at the next
        // draw.
        if (maskBitmap != null) {
            setMaskBitmap(maskBitmap);
        }

        texCoord2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        mask2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        if (mask2Bitmap != null) {
            setMask2Bitmap(mask2Bitmap);
        }
    }

    public void setMaskBitmap(final Bitmap mask) {
        this.maskBitmap = mask;
        // The upload is deferred to the draw thread, where the GL context is current.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (maskTexture == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    // A null or recycled bitmap makes the task return without uploading, so no
                    // texture is created.
                    if (mask == null || mask.isRecycled()) {
                        return;
                    }

                } else {
                    if (mask == null || mask.isRecycled()) {
                        return;
                    }
                    // The old texture is deleted only after the new bitmap has passed the usable
                    // check, then replaced by the id loadTexture returns.
                    GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
                }

                // Passing -1 makes loadTexture generate a new texture id instead of reusing one.
                maskTexture = OpenGlUtils.loadTexture(mask, -1, false);
            }
        });
    }

    /**
     * Same flow as setMaskBitmap, for the second mask on texture unit 4.
     */
    public void setMask2Bitmap(final Bitmap mask) {
        this.mask2Bitmap = mask;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mask2Texture == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    if (mask == null || mask.isRecycled()) {
                        return;
                    }

                } else {
                    if (mask == null || mask.isRecycled()) {
                        return;
                    }
                    GLES20.glDeleteTextures(1, new int[]{mask2Texture}, 0);
                }

                mask2Texture = OpenGlUtils.loadTexture(mask, -1, false);
            }
        });
    }
}
