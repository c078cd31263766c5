package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Smooths skin: an edge-keeping blur (neighbours count less the more their colour differs), mixed
 * over the photo by intensity (0..1).
 */
public class SmoothFilter extends GPUImageFilter {
    private static final String FRAGMENT = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 texelStep;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "    lowp vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 sum = center.rgb;\n" +
            "    mediump float total = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            lowp vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelStep).rgb;\n" +
            "            lowp float w = max(0.0, 1.0 - distance(c, center.rgb) * 4.0);\n" +
            "            sum += c * w;\n" +
            "            total += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(center.rgb, sum / total, intensity), center.a);\n" +
            "}";

    private float intensity;
    private int intensityLocation;
    private int texelStepLocation;

    public SmoothFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        texelStepLocation = GLES20.glGetUniformLocation(getProgram(), "texelStep");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(intensity);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setFloatVec2(texelStepLocation, new float[]{2f / Math.max(1, width), 2f / Math.max(1, height)});
    }
}
