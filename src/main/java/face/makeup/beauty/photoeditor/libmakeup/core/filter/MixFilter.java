package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.graphics.Bitmap;

/**
 * Blends a source image into the input by a mask: result = mix(input, source, base.r). The base
 * (mask) is copied, since the engine repaints its bitmap before the GL thread uploads it.
 */
public class MixFilter extends DualMaskFilter {
    private static final String VERTEX = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "}";
    private static final String FRAGMENT = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "varying highp vec2 textureCoordinate3;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "void main() {\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float weight = texture2D(inputImageTexture2, textureCoordinate2).r;\n" +
            "    lowp vec4 source = texture2D(inputImageTexture3, textureCoordinate3);\n" +
            "    gl_FragColor = mix(color, source, weight);\n" +
            "}";

    public MixFilter() {
        super(VERTEX, FRAGMENT);
    }

    public void setBaseBitmap(Bitmap base) {
        setMaskBitmap(base == null ? null : base.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void setSourceBitmap(Bitmap source) {
        setMask2Bitmap(source);
    }
}
