/*
 * Tints masked skin toward a foundation colour on the GPU. The fragment shader mixes each pixel
 * with foundationColor by ratio times the mask's red channel. It lowers that ratio quadratically
 * for dark pixels, so shadows keep more of their own colour. The Java side stores ratio and
 * colour, sends them as uniforms, and sends both again from onInit() after reading their
 * locations; shouldApply() gates by index and sets the mask.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

public class FoundationFilter extends DualTextureFilter{
    /**
     * Pass-through vertex shader: the position is used as given and the texture coordinate is
     * forwarded unchanged.
     */
    private static final String FOUNDATION_VERTEX_SHADER ="" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * computeRatio uses Rec. 601 luma weights; below a grey of 0.45 the ratio grows with gray²
     * from 0 up to the full ratio at the threshold. With ratio 0.6 and gray 0.3: a = 0.6 / 0.2025
     * ≈ 2.963, so the ratio is about 2.963 × 0.09 ≈ 0.267, while any gray of 0.45 or more uses
     * 0.6. Pixels whose mask red channel is 0 are copied unchanged.
     */
    private static final String FOUNDATION_FRAGMENT_SHADER =""+
            "precision highp float;\n" +
            "precision highp int;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "uniform float ratio;\n" +
            "uniform lowp vec4 foundationColor;\n" +
            "\n" +
            "const lowp vec3 weight = vec3(0.299, 0.587, 0.114);\n" +
            "\n" +
            "float computeRatio(vec4 src){\n" +
            "    float gray=dot(src.rgb, weight);\n" +
            "    float minRatio=0.0;\n" +
            "    float maxRatio=ratio;\n" +
            "    float realRatio=ratio;\n" +
            "    float grayThreshold=0.45;\n" +
            "\n" +
            "    if (gray<grayThreshold){\n" +
            "        float a=(maxRatio-minRatio)/pow(grayThreshold, 2.0);\n" +
            "        realRatio=a*pow(gray, 2.0)+minRatio;\n" +
            "    }\n" +
            "    return clamp(realRatio,minRatio,maxRatio);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 curColor=texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 maskColor=texture2D(inputImageTexture2, textureCoordinate);\n" +
            "    gl_FragColor = curColor;\n" +
            "    if (maskColor.r>0.0){\n" +
            "        float realRatio=computeRatio(curColor);\n" +
            "        float gradientRatio=maskColor.r;\n" +
            "        gl_FragColor=vec4(mix(curColor.rgb, foundationColor.rgb, realRatio*gradientRatio), curColor.a);\n" +
            "    }\n" +
            "}\n";

    private int foundationColorLocation;
    private int ratioLocation;
    /**
     * Null until a colour is set; only a non-null argument replaces it.
     */
    private float[] foundationColor;
    /**
     * Default 0 makes the mix weight 0, so the image is unchanged until a ratio is set.
     */
    private float ratio;

    public FoundationFilter() {
        super(FOUNDATION_VERTEX_SHADER,FOUNDATION_FRAGMENT_SHADER);
    }

    /**
     * A null colour sends opaque white but leaves the stored colour as it was. A later onInit()
     * therefore re-sends the last non-null colour, or white if none was set.
     */
    public void setFoundationColor(float[] foundationColor){
        if(foundationColor!=null){
            this.foundationColor=foundationColor;
            setFloatVec4(foundationColorLocation, foundationColor);
        }
        else{
            setFloatVec4(foundationColorLocation, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        }
    }

    public void setRatio(float ratio){
        this.ratio=ratio;
        setFloat(ratioLocation,ratio);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Locations are read after super.onInit(), and the stored values are then sent again so that
        // values set before onInit() use these locations.
        foundationColorLocation = GLES20.glGetUniformLocation(getProgram(), "foundationColor");
        ratioLocation= GLES20.glGetUniformLocation(getProgram(),"ratio");
        setRatio(ratio);
        setFoundationColor(foundationColor);
    }

    @Override
    public boolean shouldApply(int index, boolean onFace) {
        // Returns false only when off the face and the index lies strictly between 35 and 56, that
        // is 36 through 55; every other case sets the mask and applies.
        if(!onFace && (index<56 && index>35)) return false;
        setMask(maskSource,false);
        return true;
    }
}
