/*
 * Applies a masked contrast stretch on the GPU: the fragment shader scales each channel's distance
 * from mid-grey by mixCOEF+1 and blends that over the original by the second texture's red
 * channel. For example, mixCOEF 0.5 turns a channel of 0.7 into 0.2 × 1.5 + 0.5 = 0.8 where the
 * mask is full, and leaves it at 0.7 where the mask is 0. The coefficient is stored and re-sent
 * from onInit() once its uniform location is known, and shouldApply() decides per index whether to
 * run and sets the mask.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

public class ContrastFilter extends DualTextureFilter{

    private float mixCoef=0.0f;
    private int mixCoefLocation;

    public ContrastFilter() {
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float mixCOEF;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 originColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
                "    vec3 lightColor=(originColor.rgb - vec3(0.5)) * (mixCOEF+1.0) + vec3(0.5);\n" +
                "    gl_FragColor = vec4(mix(originColor.rgb,lightColor,maskColor.r),originColor.a);\n" +
                "}\n");
    }

    public void setMixCoef(float coef){
        mixCoef=coef;
        setFloat(mixCoefLocation,coef);
    }

    @Override
    public void onInit() {
        super.onInit();
        mixCoefLocation= GLES20.glGetUniformLocation(getProgram(),"mixCOEF");

        setMixCoef(mixCoef);
    }

    @Override
    public boolean shouldApply(int index, boolean onFace) {
        // Off the face, only indices 56 through 87 run this filter; on the face every index does.
        if(!onFace && (index<56 || index>87)) return false;
        setMask(maskSource,false);
        return true;
    }
}
