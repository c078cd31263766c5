package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Horizontal motion blur, the sideways twin of VerticalMotionBlurFilter: 50 equal samples along x,
 * 0.001 of the width apart per unit of blur size; setStrength(float) scales the strength by 2.5 as
 * VerticalMotionBlurFilter does, and init uploads the scaled value unchanged.
 */
public class HorizontalMotionBlurFilter extends StrengthShaderFilter {

    public HorizontalMotionBlurFilter() {
        this("vec2(1.0, 0.0)");
    }

    protected HorizontalMotionBlurFilter(String direction) {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float strength;\n" +
                "void main() {\n" +
                "    highp vec2 offset = " + direction + " * 0.001 * strength;\n" +
                "    lowp vec4 sum = vec4(0.0);\n" +
                "    for (int i = -24; i <= 25; i++) {\n" +
                "        sum += texture2D(inputImageTexture, textureCoordinate + float(i) * offset);\n" +
                "    }\n" +
                "    gl_FragColor = sum / 50.0;\n" +
                "}\n");
    }

    @Override
    public void setStrength(float size) {
        super.setStrength(size * 2.5f);
    }
}
