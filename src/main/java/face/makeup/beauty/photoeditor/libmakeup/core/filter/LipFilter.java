/*
 * Recolours the masked lip area on the GPU. The fragment shader soft-light blends each masked
 * pixel with a fixed overlay and takes saturation and value from the result. It then rebuilds a
 * colour from lipColor's hue, a scaled saturation and a luma-weighted value. lipStyle can pull
 * bright pixels toward avgLipColor before this step or toward white after it, and the result is
 * mixed over the original by ratio times the mask's red channel. Setters store and send each
 * uniform, onInit() reads the four locations and sends all stored values again, and shouldApply()
 * gates by index and sets the mask.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

public class LipFilter extends DualTextureFilter{

    /**
     * Pass-through vertex shader: the position is used as given and the texture coordinate is
     * forwarded unchanged.
     */
    private static final String LIP_VERTEX_SHADER=""+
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
     * Here rgb2HSV special-cases only exact black and exact white greys. blendSoft takes the
     * square-root branch for channels at or below 0.5 and the squared branch above it; base 0.25
     * with overlay 1.0 gives 1.0 × (0.5 − 0.25) + 0.25 = 0.75. obtainNewColor keeps dst's hue,
     * multiplies dst's saturation by the blend's saturation, and sets the value to m·V^(1−m),
     * where m is the mean of the source luma and the blend's value and V is dst's value. With m =
     * 0.5 and a lip colour value of 0.64, that gives 0.5 × 0.8 = 0.4.
     */
    private static final String LIP_FRAGMENT_SHADER=""+
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "uniform float ratio;\n" +
            "uniform lowp vec4 lipColor;\n" +
            "uniform lowp vec4 avgLipColor;\n" +
            "uniform float lipStyle;\n" +
            "\n" +
            "const lowp vec3 weight = vec3(0.299, 0.587, 0.114);\n" +
            "const highp vec4 blend=vec4(1.0, 0.3333333, 0.0, 1.0);\n" +
            "\n" +
            "vec3 rgb2HSV(vec3 rgb){\n" +
            "    float R=rgb.x;\n" +
            "    float G=rgb.y;\n" +
            "    float B=rgb.z;\n" +
            "    float H;\n" +
            "    float S;\n" +
            "    float V;\n" +
            "    float max=max(max(R, G), B);\n" +
            "    float min=min(min(R, G), B);\n" +
            "\n" +
            "    if (max==min&&max==0.0){\n" +
            "        return vec3(360.0, 0.0, 0.0);\n" +
            "    }\n" +
            "    if (max==min&&max==1.0){\n" +
            "        return vec3(360.0, 0.0, 1.0);\n" +
            "    }\n" +
            "    if (R ==max){\n" +
            "        H = (G-B)/(max-min);\n" +
            "    }\n" +
            "    if (G ==max){\n" +
            "        H = 2.0 + (B-R)/(max-min);\n" +
            "    }\n" +
            "    if (B == max){\n" +
            "        H = 4.0 + (R-G)/(max-min);\n" +
            "    }\n" +
            "    H = H * 60.0;\n" +
            "    if (H < 0.0){\n" +
            "        H = H + 360.0;\n" +
            "    }\n" +
            "    S=(max-min)/max;\n" +
            "    V=max;\n" +
            "    return vec3(H, S, V);\n" +
            "}\n" +
            "\n" +
            "vec3 hsv2RGB(vec3 hsv){\n" +
            "    float h=hsv.x;\n" +
            "    float s=hsv.y;\n" +
            "    float v=hsv.z;\n" +
            "    float r;\n" +
            "    float g;\n" +
            "    float b;\n" +
            "    h =h / 60.0;// sector 0 to 5\n" +
            "    float i = floor(h);\n" +
            "    float f = h - i;// factorial part of h\n" +
            "    float p = v * (1.0 - s);\n" +
            "    float q = v * (1.0 - s * f);\n" +
            "    float t = v * (1.0 - s * (1.0 - f));\n" +
            "    if (int(i)==0){\n" +
            "        r = v;\n" +
            "        g = t;\n" +
            "        b = p;\n" +
            "    }\n" +
            "    else if (int(i)== 1){\n" +
            "        r = q;\n" +
            "        g = v;\n" +
            "        b = p;\n" +
            "    }\n" +
            "    else if (int(i)== 2){\n" +
            "        r = p;\n" +
            "        g = v;\n" +
            "        b = t;\n" +
            "    }\n" +
            "    else if (int(i)==3){\n" +
            "        r = p;\n" +
            "        g = q;\n" +
            "        b = v;\n" +
            "    }\n" +
            "    else if (int(i)==4){\n" +
            "        r = t;\n" +
            "        g = p;\n" +
            "        b = v;\n" +
            "    }\n" +
            "    else { // case 5:\n" +
            "        r = v;\n" +
            "        g = p;\n" +
            "        b = q;\n" +
            "    }\n" +
            "    return vec3(r, g, b);\n" +
            "}\n" +
            "\n" +
            "vec4 blendSoft(vec4 base, vec4 overlay){\n" +
            "    float nr=base.r;\n" +
            "    float ng=base.g;\n" +
            "    float nb=base.b;\n" +
            "\n" +
            "    if (base.r <= 0.5){\n" +
            "        nr = (2.0 * overlay.r - 1.0) * (sqrt(base.r) - base.r) + base.r;\n" +
            "    } else {\n" +
            "        nr = (2.0 * overlay.r - 1.0)*(base.r - base.r * base.r) + base.r;\n" +
            "    }\n" +
            "\n" +
            "    if (base.g <= 0.5){\n" +
            "        ng = (2.0 * overlay.g - 1.0) * (sqrt(base.g) - base.g) + base.g;\n" +
            "    } else {\n" +
            "        ng = (2.0 * overlay.g - 1.0)*(base.g - base.g * base.g) + base.g;\n" +
            "    }\n" +
            "\n" +
            "    if (base.b <= 0.5){\n" +
            "        nb = (2.0 * overlay.b - 1.0) * (sqrt(base.b) - base.b) + base.b;\n" +
            "    } else {\n" +
            "        nb = (2.0 * overlay.b - 1.0)*(base.b - base.b * base.b) + base.b;\n" +
            "    }\n" +
            "    vec4 newColor = vec4(nr, ng, nb, base.a);\n" +
            "    return newColor;\n" +
            "}\n" +
            "\n" +
            "vec4 obtainNewColor(vec4 src, vec4 dst){\n" +
            "    vec4 blendResult=blendSoft(src, blend);\n" +
            "    vec3 blendResultHSV=rgb2HSV(blendResult.rgb);\n" +
            "\n" +
            "    float gray=dot(src.rgb, weight);\n" +
            "    float realS=blendResultHSV.y;\n" +
            "    float realV=blendResultHSV.z;\n" +
            "\n" +
            "    vec3 dstHSV=rgb2HSV(dst.rgb);\n" +
            "    float s=realS*dstHSV.y;\n" +
            "    float v=(gray+realV)*0.5*pow(dstHSV.z, 1.0-(gray+realV)*0.5);\n" +
            "\n" +
            "    vec3 realDstHSV=vec3(dstHSV.x, s, v);\n" +
            "    vec3 realDst=hsv2RGB(realDstHSV);\n" +
            "\n" +
            "    return vec4(realDst, src.a);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 originColor=texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 maskColor=texture2D(inputImageTexture2, textureCoordinate);\n" +
            "    gl_FragColor=originColor;\n" +
            "    if (maskColor.r>0.0){\n" +
            "        vec4 newColor=originColor;\n" +
            "        if(lipStyle>1.5&&lipStyle<2.5){\n" +
            "             float gray=dot(originColor.rgb, weight);\n" +
            "             float avgGray=dot(avgLipColor.rgb, weight);\n" +
            "             if(gray>avgGray){\n" +
            "                   newColor=mix(originColor,avgLipColor,(gray-avgGray)/(1.0-avgGray));\n" +
            "             }\n" +
            "         }\n" +
            "        vec4 newLipColor=obtainNewColor(newColor,lipColor);\n" +
            "        if(lipStyle>2.5&&lipStyle<3.5){\n" +
            "             float gray=dot(originColor.rgb, weight);\n" +
            "             float avgGray=dot(avgLipColor.rgb, weight);\n" +
            "             if(gray>avgGray){\n" +
            "                   newLipColor=mix(newLipColor,vec4(1.0,1.0,1.0,1.0),pow((gray-avgGray)/(1.0-avgGray),1.75));\n" +
            "             }\n" +
            "         }\n" +
            "        gl_FragColor=vec4(mix(originColor.rgb,newLipColor.rgb,ratio*maskColor.r),originColor.a);\n" +//公式是mix(下一层，上一层,权重)
            "    }\n" +
            "}\n";


    /**
     * Uniform locations, read in onInit() once the program exists.
     */
    private int lipColorLocation;
    private int avgLipColorLocation;
    private int lipStyleLocation;
    private int ratioLocation;
    /**
     * Weight of the new colour, multiplied by the mask's red channel; 0 leaves the lips unchanged,
     * and 1 with a full mask uses the new colour fully.
     */
    private float ratio;
    /**
     * RGBA target colour that supplies the hue, saturation scale and value base; null until set.
     */
    private float[] lipColor;
    /**
     * RGBA reference whose luma is the threshold for styles 2 and 3, which change only pixels
     * brighter than it.
     */
    private float[] avgLipColor;
    /**
     * Style selector tested by ranges. Values in (1.5, 2.5) first mix bright pixels toward
     * avgLipColor by (gray − avgGray) / (1 − avgGray). Values in (2.5, 3.5) mix the new colour
     * toward white by that fraction raised to 1.75. The default 1.0 does neither. With gray 0.8
     * and avgGray 0.6 the fraction is 0.5, and 0.5^1.75 ≈ 0.297.
     */
    private float lipStyle=1.0f;

    public LipFilter() {
        super(LIP_VERTEX_SHADER, LIP_FRAGMENT_SHADER);
    }

    /**
     * A null colour sends opaque white but keeps the stored colour, which onInit() later re-sends.
     */
    public void setAvgLipColor(float[] avgLipColor){
        if(avgLipColor!=null){
            this.avgLipColor=avgLipColor;
            setFloatVec4(avgLipColorLocation, avgLipColor);
        }
        else{
            setFloatVec4(avgLipColorLocation, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        }
    }

    /**
     * A null colour sends opaque red but keeps the stored colour, so onInit() sends the last
     * non-null colour again, or red if none was set.
     */
    public void setLipColor(float[] lipColor) {
        if (lipColor != null) {
            this.lipColor = lipColor;
            setFloatVec4(lipColorLocation, this.lipColor);
        } else {
            setFloatVec4(lipColorLocation, new float[]{1.0f, 0.0f, 0.0f, 1.0f});
        }
    }

    public void setLipStyle(float lipStyle){
        this.lipStyle=lipStyle;
        setFloat(lipStyleLocation,this.lipStyle);
    }

    public void setRatio(float ratio){
        this.ratio=ratio;
        setFloat(ratioLocation, ratio);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Locations are read after super.onInit(), then the stored values are re-sent so earlier setter
        // calls use these locations.
        ratioLocation=GLES20.glGetUniformLocation(getProgram(),"ratio");
        lipColorLocation=GLES20.glGetUniformLocation(getProgram(),"lipColor");
        avgLipColorLocation=GLES20.glGetUniformLocation(getProgram(),"avgLipColor");
        lipStyleLocation=GLES20.glGetUniformLocation(getProgram(),"lipStyle");

        // Colours go through their setters, so a colour that is still null uploads the setter's
        // fallback instead of nothing.
        setLipColor(lipColor);
        setAvgLipColor(avgLipColor);
        setRatio(ratio);
        setLipStyle(lipStyle);
    }

    @Override
    public boolean shouldApply(int index, boolean onFace) {
        // Off the face, only indices 88 through 125 apply; on the face every index applies.
        if(!onFace && (index<88 || index>125)) return false;
        setMask(maskSource,false);
        return true;
    }
}
