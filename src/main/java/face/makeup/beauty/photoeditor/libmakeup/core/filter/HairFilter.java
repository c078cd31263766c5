/*
 * Recolours hair on the GPU in a single pass over one texture. For each pixel with non-zero alpha,
 * unless source drawing is switched on, the shader takes the pixel's luma and soft-light blends it
 * with hairColor, so the hair keeps its shading but takes the chosen tint. Every pixel, recoloured
 * or not, is then multiplied by 2^mixCoef. The setters store each value and send it as a uniform,
 * and onInit() reads the three locations after the program is built and sends the stored values
 * again.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class HairFilter extends GPUImageFilter {
    /**
     * Read in onInit(); before that it holds Java's default of 0.
     */
    private int isDrawSrcImageLocation;
    /**
     * Sent as 1.0 or 0.0, and the shader treats anything below 0.5 as false, which means recolour.
     */
    private boolean isDrawSrcImage;
    private int mixCoefLocation;
    /**
     * Exponent of the final brightness scale: 0 leaves colours as they are, 1 doubles them and -1
     * halves them.
     */
    private float mixCoef;
    private int hairColorLocation;
    /**
     * RGBA in 0..1 for a vec4 uniform; null until set, and a null value uploads nothing.
     */
    private float[] hairColor;

    /**
     * Pass-through vertex shader: the position is used as given and the texture coordinate is
     * forwarded.
     */
    private static final String HAIR_VERTEX_SHADER = "" +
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
     * rgb2HSV returns hue in degrees 0..360 and saturation and value in 0..1; greys with all
     * channels at or below 0.01, or at or above 0.99, get fixed results. hsv2RGB inverts it sector
     * by sector. blendSoft is a per-channel soft-light blend: base 0.25 with overlay 1.0 gives 1.0
     * × (0.25 − 0.0625) + 0.25 = 0.4375, and base 0.64 with overlay 0.0 gives −1 × (0.8 − 0.64) +
     * 0.64 = 0.48. An overlay of 0.5 leaves the base unchanged. main keeps the pixel's alpha, so
     * transparent pixels stay transparent.
     */
    private static final String HAIR_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform float isDrawSrcImage;\n" +
            "uniform float mixCoef;\n" +
            "uniform lowp vec4 hairColor;\n" +
            "\n" +
            "const lowp vec3 weight = vec3(0.299, 0.587, 0.114);\n" +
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
            "    if (max==min&&max<=0.01){\n" +
            "        return vec3(360.0, 0.0, 0.0);\n" +
            "    }\n" +
            "    if (max==min&&max>=0.99){\n" +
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
            "vec3 blendSoft(vec3 base, vec3 overlay){\n" +
            "    float nr = base.r;\n" +
            "    if (base.r <= 0.5){\n" +
            "        nr = (2.0 * overlay.r - 1.0)*(base.r - base.r * base.r) + base.r;\n" +
            "    } else {\n" +
            "        nr = (2.0 * overlay.r - 1.0) * (sqrt(base.r) - base.r) + base.r;\n" +
            "    }\n" +
            "    float ng = base.g;\n" +
            "    if (base.g <= 0.5){\n" +
            "        ng = (2.0 * overlay.g - 1.0)*(base.g - base.g * base.g) + base.g;\n" +
            "    } else {\n" +
            "        ng = (2.0 * overlay.g - 1.0) * (sqrt(base.g) - base.g) + base.g;\n" +
            "    }\n" +
            "    float nb = base.b;\n" +
            "    if (base.b <= 0.5){\n" +
            "        nb = (2.0 * overlay.b - 1.0)*(base.b - base.b * base.b) + base.b;\n" +
            "    } else {\n" +
            "        nb = (2.0 * overlay.b - 1.0) * (sqrt(base.b) - base.b) + base.b;\n" +
            "    }\n" +
            "    return vec3(nr, ng, nb);\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 originColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 drawColor=originColor;\n" +
            "    if (isDrawSrcImage<0.5&&originColor.a>0.0){\n" +
            "        vec4 newColor=hairColor;\n" +
            "        vec3 hsv=rgb2HSV(newColor.rgb);\n" +
            "        vec3 realHsv=vec3(hsv.x, hsv.y, hsv.z);\n" +
            "        vec3 realMixColor=hsv2RGB(realHsv);\n" +
            "        float gray=dot(originColor.rgb, weight);\n" +
            "        vec3 grayColor=vec3(gray, gray, gray);\n" +
            "        vec3 resultColor=blendSoft(grayColor, hairColor.rgb);\n" +
            "        drawColor=vec4(resultColor, originColor.a);\n" +
            "    }\n" +
            "    gl_FragColor = vec4(drawColor.rgb * pow(2.0, mixCoef), drawColor.a);\n" +
            "}\n";

    public HairFilter() {
        super(HAIR_VERTEX_SHADER, HAIR_FRAGMENT_SHADER);
    }

    /**
     * The value is kept so onInit() can send it again once the location is known.
     */
    public void setMixCoef(float mixCoef) {
        this.mixCoef = mixCoef;
        setFloat(mixCoefLocation, mixCoef);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations are read after super.onInit(), then all stored values are re-sent so earlier setter
        // calls use these locations.
        this.isDrawSrcImageLocation = GLES20.glGetUniformLocation(getProgram(), "isDrawSrcImage");
        this.mixCoefLocation = GLES20.glGetUniformLocation(getProgram(), "mixCoef");
        this.hairColorLocation = GLES20.glGetUniformLocation(getProgram(), "hairColor");
        setMixCoef(this.mixCoef);
        // hairColor may still be null here; setHairColor then stores null and sends nothing, so
        // the uniform keeps its previous value, which is zero in a freshly linked program.
        setHairColor(this.hairColor);
        setDrawSrcImage(this.isDrawSrcImage);
    }

    public void setHairColor(float[] hairColor) {
        this.hairColor = hairColor;
        // Skipping the upload on null leaves the shader with the colour it last received.
        if (this.hairColor != null) {
            setFloatVec4(this.hairColorLocation, this.hairColor);
        }
    }

    public void setDrawSrcImage(boolean isDrawSrcImage) {
        this.isDrawSrcImage = isDrawSrcImage;

        // A true value sends 1.0, which skips the recolouring branch, so only the 2^mixCoef scale
        // is applied to the source pixels.
        setFloat(this.isDrawSrcImageLocation, isDrawSrcImage ? 1.0f : 0.0f);
    }
}
