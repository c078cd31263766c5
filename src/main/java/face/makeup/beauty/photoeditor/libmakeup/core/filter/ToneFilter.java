/*
 * Blurs the image by averaging each pixel with its four neighbours, which sit strength pixels
 * away. The texel step is recomputed from strength and output size whenever either changes and
 * once more after initialisation, so setStrength may be called before or after the size is known.
 * Width and height start at 1 until the first size arrives.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Evens out the tone of the filled brow area: a soft blur whose reach is strength pixels.
 */
public class ToneFilter extends GPUImageFilter {
    /**
     * Five samples of weight 0.2 sum to 1, so overall brightness is kept; the neighbours lie one
     * texelStep left, right, up and down.
     */
    private static final String FRAGMENT = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 texelStep;\n" +
            "void main() {\n" +
            "    lowp vec4 sum = texture2D(inputImageTexture, textureCoordinate) * 0.2;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(texelStep.x, 0.0)) * 0.2;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate - vec2(texelStep.x, 0.0)) * 0.2;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelStep.y)) * 0.2;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelStep.y)) * 0.2;\n" +
            "    gl_FragColor = sum;\n" +
            "}";

    private float strength = 1f;
    private int texelStepLocation;
    private int width = 1, height = 1;

    public ToneFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT);
    }

    public void setStrength(float strength) {
        this.strength = strength;
        updateStep();
    }

    @Override
    public void onInit() {
        super.onInit();
        texelStepLocation = GLES20.glGetUniformLocation(getProgram(), "texelStep");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        updateStep();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Clamping to at least 1 keeps the divisions in updateStep from dividing by a zero size.
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        updateStep();
    }

    private void updateStep() {
        // Turns pixels into texture units; for example, strength 2 at width 500 gives an x step of
        // 0.004.
        setFloatVec2(texelStepLocation, new float[]{strength / width, strength / height});
    }
}
