/*
 * Evens out masked skin on the GPU by pulling pixels toward avgSkinColor. Two step() factors let a
 * pixel move only when its green and blue are both at least the average's, and the pull is mixCOEF
 * times the mask's red channel. With an average green of 0.5 and blue of 0.4, a pixel with green
 * 0.6 and blue 0.3 stays unchanged, while one with green 0.6 and blue 0.5 is mixed by mixCOEF ×
 * mask. The setters store values, and onInit() sends them again.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.content.Context;
import android.opengl.GLES20;

public class SkinColorFilter extends DualTextureFilter{
    /**
     * The default of 0 leaves every pixel unchanged until a coefficient is set.
     */
    private float mixCoef=0.0f;
    private int mixCoefLocation;
    private int avgSkinColorLocation;
    private float[] avgSkinColor;

    public SkinColorFilter(Context context){
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float mixCOEF;\n" +
                "uniform lowp vec4 avgSkinColor;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 originColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
                "    gl_FragColor = vec4(mix(originColor.rgb, avgSkinColor.rgb, step(avgSkinColor.g,originColor.g)*step(avgSkinColor.b,originColor.b)*mixCOEF*maskColor.r), originColor.a);\n" +
                "}\n");
    }

    /**
     * Unlike the colour setters in the other filters, this one stores null and passes it to
     * setFloatVec4 unchanged.
     */
    public void setAvgSkinColor(float[] avgSkinColor){
        this.avgSkinColor=avgSkinColor;
        setFloatVec4(avgSkinColorLocation, avgSkinColor);
    }

    public void setMixCoef(float coef){
        mixCoef=coef;
        setFloat(mixCoefLocation,mixCoef);
    }

    @Override
    public void onInit() {
        super.onInit();
        mixCoefLocation= GLES20.glGetUniformLocation(getProgram(),"mixCOEF");
        // Both locations are read after super.onInit(), then the stored values are sent again.
        avgSkinColorLocation= GLES20.glGetUniformLocation(getProgram(),"avgSkinColor");

        setMixCoef(mixCoef);
        setAvgSkinColor(avgSkinColor);
    }

    @Override
    public boolean shouldApply(int index, boolean onFace) {
        // Skips only off-face indices 36 through 55; every other case sets the mask and applies.
        if(!onFace && (index<56 && index>35)) return false;
        setMask(maskSource,false);
        return true;
    }
}
