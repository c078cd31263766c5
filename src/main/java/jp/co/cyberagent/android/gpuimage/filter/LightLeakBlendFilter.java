package jp.co.cyberagent.android.gpuimage.filter;

/**
 * The light-leak blend: the second image screen-blended over the first, mixed over it by the
 * strength (0 gives the first image, 1 the full screen blend).
 */
public class LightLeakBlendFilter extends GPUImageMixBlendFilter implements FilterStrength.Hook {

    public LightLeakBlendFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float mixturePercent;\n" +
                "void main() {\n" +
                "    mediump vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    mediump vec4 leak = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    mediump vec4 screen = vec4(1.0) - (vec4(1.0) - leak) * (vec4(1.0) - color);\n" +
                "    gl_FragColor = mix(color, screen, mixturePercent);\n" +
                "}\n");
    }

    @Override
    public void setStrength(float strength) {
        setMix(strength);
    }
}
