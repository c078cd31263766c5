/*
 * Takes the luminance gradient by central differences and turns its length into a line value
 * scaled by strength. The output is that grey value alone in mono mode, or the photo's colour
 * multiplied by it otherwise; alpha is kept in both.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;

/**
 * Pencil sketch: edges of the luminance drawn as dark lines, on white (mono) or over the photo's
 * colours; the strength darkens the lines.
 */
public class PencilSketchFilter extends StrengthShaderFilter {

    /**
     * mono is spliced into the source as a GLSL const bool literal.
     */
    public PencilSketchFilter(boolean mono, Context context) {
        // px is fixed at 1/512 of the texture on each axis, whatever its pixel size. Worked:
        // luminance 0.2 left and 0.4 right with no vertical change gives length 0.2. At strength 1
        // that becomes 1.6, clamped to 1, so line is 0 (black). At strength 0.25 it becomes 0.4,
        // so line is 0.6.
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float strength;\n" +
                "const bool mono = " + mono + ";\n" +
                "const highp vec2 px = vec2(1.0 / 512.0, 1.0 / 512.0);\n" +
                "highp float lum(highp vec2 p) {\n" +
                "    return dot(texture2D(inputImageTexture, p).rgb, vec3(0.299, 0.587, 0.114));\n" +
                "}\n" +
                "void main() {\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    highp float gx = lum(textureCoordinate + vec2(px.x, 0.0)) - lum(textureCoordinate - vec2(px.x, 0.0));\n" +
                "    highp float gy = lum(textureCoordinate + vec2(0.0, px.y)) - lum(textureCoordinate - vec2(0.0, px.y));\n" +
                "    highp float line = 1.0 - clamp(length(vec2(gx, gy)) * 8.0 * strength, 0.0, 1.0);\n" +
                "    gl_FragColor = mono ? vec4(vec3(line), color.a) : vec4(color.rgb * line, color.a);\n" +
                "}\n");
    }
}
