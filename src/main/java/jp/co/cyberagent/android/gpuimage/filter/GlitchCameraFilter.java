/*
 * Splits the image into 24 horizontal bands and shifts each band sideways by a pseudo-random
 * amount. It also samples red and blue from points to the right and left of that spot. The
 * strength uniform scales both effects, so strength 0 leaves the image unchanged.
 */
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Glitch camera: horizontal bands shifted sideways and the red and blue channels split apart, both
 * by the strength.
 */
public class GlitchCameraFilter extends StrengthShaderFilter {

    public GlitchCameraFilter() {
        // floor(y × 24) gives each band 1/24 of the height. fract is in [0,1), so the jitter stays
        // within ±0.04 × strength of the width. At strength 1, red is read 0.02 of the width right
        // and blue 0.02 left.
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float strength;\n" +
                "void main() {\n" +
                "    highp float band = floor(textureCoordinate.y * 24.0);\n" +
                "    highp float jitter = (fract(sin(band * 12.9898) * 43758.5453) - 0.5) * 0.08 * strength;\n" +
                "    highp vec2 uv = vec2(textureCoordinate.x + jitter, textureCoordinate.y);\n" +
                "    highp vec2 split = vec2(0.02 * strength, 0.0);\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    color.r = texture2D(inputImageTexture, uv + split).r;\n" +
                "    color.b = texture2D(inputImageTexture, uv - split).b;\n" +
                "    gl_FragColor = color;\n" +
                "}\n");
    }
}
