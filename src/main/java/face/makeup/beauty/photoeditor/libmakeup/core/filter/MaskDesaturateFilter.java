/*
 * Lightens masked pixels toward white in proportion to the square of their brightness. Where the
 * mask's red channel is above zero, the shader mixes the colour toward white by gray² × mixCOEF ×
 * mask red and keeps the original alpha; for example, gray 0.8 with coefficient 0.25 and mask red
 * 1.0 moves the colour 0.16 of the way to white, while unmasked pixels pass through unchanged.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

public class MaskDesaturateFilter extends DualTextureFilter {
    private float mixCoef = 0.25f;
    private int mixLocation;

    public MaskDesaturateFilter() {
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +

                "uniform float mixCOEF;\n" +

                "const lowp vec3 weight = vec3(0.299, 0.587, 0.114);\n" +

                "void main()\n" +
                "{\n" +
                "    vec4 originColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
                "    if (maskColor.r > 0.0){\n" +
                "        float gray=dot(originColor.rgb, weight);\n" +
                "        float ratio=pow(gray, 2.0);\n" +
                "        gl_FragColor=vec4(mix(originColor.rgb, vec3(1.0, 1.0, 1.0), ratio*mixCOEF*maskColor.r), originColor.a);\n" +
                "    } else {\n" +
                "        gl_FragColor = originColor;\n" +
                "    }\n" +
                "}\n");
    }

    private void updateMix() {
        setFloat(mixLocation, mixCoef);
    }

    public void setMixCoef(float mixCoef) {
        this.mixCoef = mixCoef;
        updateMix();
    }

    @Override
    public void onInit() {
        super.onInit();
        mixLocation = GLES20.glGetUniformLocation(getProgram(), "mixCOEF");
        // Re-sends the stored coefficient, 0.25 by default, once the uniform location exists.
        updateMix();
    }

    @Override
    public boolean shouldApply(int faceIndex, boolean lastOne) {
        // Applies for the last pass, or for a faceIndex from 99 to 112 inclusive; otherwise it
        // returns false without touching the mask.
        if (!lastOne && (faceIndex < 99 || faceIndex > 112)) {
            return false;
        }
        // Queues a fresh, unflipped mask upload each time the filter applies.
        setMask(maskSource, false);
        return true;
    }
}
