/*
 * Fills small marked spots in a photo with colour taken from just outside them, on the GPU. A
 * fragment shader reads three textures: the picture, a black-and-white mask whose white pixels are
 * candidates, and a gate mask whose red channel limits where the change applies and how strongly.
 * For each candidate pixel it walks the white region outward in four directions and rejects
 * regions that span too many steps. Accepted pixels get a distance-weighted blend of the picture
 * colours found past the region's edges. The Java side hands both shader sources to DualMaskFilter
 * and keeps three step uniforms in fields so onInit can look up their locations and send them.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

/**
 * GPU filter with three samplers. inputImageTexture is the picture being changed.
 * inputImageTexture2 is the mask tested by isWhite, which treats a pixel as white only when its
 * blue channel is above 0.5. inputImageTexture3 is the gate, used only through its red channel:
 * red 0 leaves the pixel as it is, and red above 0 lets the effect in at that strength. This class
 * binds no textures itself; it only supplies shader text and the values of three step uniforms.
 */
public class AcneRemoveFilter extends DualMaskFilter {
    /**
     * Uniform handles, filled only in onInit from the program's uniform names. Until then they
     * hold Java's default 0, so the step values are also kept in the float fields below and sent
     * again once the real locations are known.
     */
    private int stepHLocation, stepVLocation, stepOffsetLocation;
    /**
     * Step sizes for the fill march in wipeAcne, in texture coordinates: singleStepH moves along
     * x, singleStepV along y. getAcneNeighbor takes one step unconditionally. It keeps stepping
     * while the mask stays white and the point stays strictly inside 0.05 to 0.95 on both axes.
     * Example with step 0.002 going left from x 0.5 across three white samples: it visits 0.498,
     * 0.496 and 0.494, then stops on non-white 0.492 and returns it. A step of 1/width moves about
     * one texel.
     */
    private float stepH, stepV;
    /**
     * Step vector for the region walk in isAcne; smallRectR equals it because the coefficient is
     * 1.0. x is the sideways stride and y the vertical stride, and each also scales the
     * perpendicular detours of one to four strides the walk tries. It is separate from stepH and
     * stepV, so detection and filling can use different spacings.
     */
    private float stepOffsetX, stepOffsetY;

    /**
     * Sends the stored pair as the vec2 singleStepOffset. Being private and called only from
     * onInit, this is the single point where the values from setStepOffset reach the program.
     */
    private void uploadStepOffset() {
        // x comes first and y second, matching the vec2 components the shader reads as
        // smallRectR.x and smallRectR.y.
        setFloatVec2(stepOffsetLocation, new float[]{stepOffsetX, stepOffsetY});
    }

    /**
     * Stores the horizontal fill step and sends it at once; onInit re-sends the stored copy, so a
     * call made before the program exists still takes effect. In wipeAcne each edge point's
     * distance d from the pixel gives a raw weight 1 - d/total. Those four raw weights always sum
     * to 3, so each final weight is (1 - d/total)/3. Distances 0.002, 0.002, 0.004 and 0.008 give
     * about 0.292, 0.292, 0.25 and 0.167, while equal distances give 0.25 each.
     */
    public void setStepH(float stepH) {
        // This copy is what onInit sends again after it fetches stepHLocation.
        this.stepH = stepH;
        setFloat(stepHLocation, stepH);
    }

    /**
     * Only records the walk stride; unlike setStepH and setStepV it sends nothing. A value set
     * after onInit therefore reaches the shader only when onInit runs again and calls
     * uploadStepOffset.
     */
    public void setStepOffset(float h, float v) {
        // h becomes the x component and v the y component of singleStepOffset.
        this.stepOffsetX = h;
        this.stepOffsetY = v;
    }

    /**
     * Vertical counterpart of setStepH: singleStepV is the y stride of the upward and downward
     * marches in wipeAcne. Like setStepH, it both stores the value for onInit and sends it right
     * away.
     */
    public void setStepV(float stepV) {
        this.stepV = stepV;
        setFloat(stepVLocation, stepV);
    }

    /**
     * The vertex stage copies position straight to gl_Position, so vertex positions must already
     * be in clip space, and it passes the texture coordinate's xy on. In the fragment main, every
     * pixel starts as the picture colour. Only when the gate's red is above 0, the mask pixel is
     * white and isAcne accepts it is the output replaced by mix(color, wipeAcne(...), red). For
     * example, red 0.25 keeps 75% of the original colour.
     */
    public AcneRemoveFilter(){
        // isAcne walks from the current pixel in each of the four directions for at most 26
        // strides of singleStepOffset. At each stride it tries the straight neighbour first, then
        // detours of 1 to 4 strides to either side, moving to the first white sample it finds; it
        // stops when none is white. Because it can move sideways, it follows slanted or curved
        // white strips. If left plus right, or top plus bottom, reaches 26, the region counts as
        // too large and the pixel is left unchanged. For example, 15 plus 11 is rejected, while
        // counts of 10, 10, 5 and 5 pass.
        super(
                    // vertex shader
                    "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}",
                    // fragment shader
                    "precision highp float;\n" +
                            "varying highp vec2 textureCoordinate;\n" +
                            "uniform sampler2D inputImageTexture;\n" +
                            "uniform sampler2D inputImageTexture2;//acne blackwhite\n" +
                            "uniform sampler2D inputImageTexture3;//acne exclude\n" +
                            "\n" +
                            "uniform float singleStepH;\n" +
                            "uniform float singleStepV;\n" +
                            "uniform vec2 singleStepOffset;\n" +
                            "\n" +
                            "bool isWhite(vec4 color){\n" +
                            "    return color.b>0.5;\n" +
                            "}\n" +
                            "vec4 getColor(vec2 coord){\n" +
                            "    vec4 color=texture2D(inputImageTexture2, coord);\n" +
                            "    return color;\n" +
                            "}\n" +
                            "bool isBlack(vec2 coord){\n" +
                            "    vec4 color=texture2D(inputImageTexture2, coord);\n" +
                            "    return color.r<0.5;\n" +
                            "}\n" +
                            "\n" +
                            "bool isAcne(vec4 color, vec2 coordinate){\n" +
                            "    vec4 wbColor = color;\n" +
                            "    int isKeyArea = 0;\n" +
                            "    int l_count = 0;\n" +
                            "    int r_count = 0;\n" +
                            "    int t_count = 0;\n" +
                            "    int b_count = 0;\n" +
                            "\n" +
                            "    int lt_count = 0;\n" +
                            "    int lb_count = 0;\n" +
                            "    int rt_count = 0;\n" +
                            "    int rb_count = 0;\n" +
                            "\n" +
                            "    float smallRectRCoef = 1.0;\n" +
                            "    vec2 smallRectR = singleStepOffset*smallRectRCoef;\n" +
                            "    vec2 bigRectR = smallRectR*13.0;\n" +
                            "    int maxNum = 26;\n" +
                            "    float step_max = 4.0;\n" +
                            "\n" +
                            "    if (isWhite(wbColor)){\n" +
                            "        //l\n" +
                            "        vec2 l_currentPos = vec2(0.0, 0.0);\n" +
                            "        for (int i = 0;i< maxNum;i++){\n" +
                            "\n" +
                            "            if (i == 0){\n" +
                            "                l_currentPos = coordinate;\n" +
                            "            }\n" +
                            "            vec4 pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-2.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-2.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+2.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+2.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-3.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-3.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+3.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+3.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-4.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y-4.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+4.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                l_count++;\n" +
                            "                l_currentPos = vec2(l_currentPos.x-smallRectR.x, l_currentPos.y+4.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "            break;\n" +
                            "        }\n" +
                            "\n" +
                            "        //r\n" +
                            "        vec2 r_currentPos = vec2(0.0, 0.0);\n" +
                            "        for (int i = 0;i< maxNum;i++){\n" +
                            "            if (i == 0){\n" +
                            "                r_currentPos = textureCoordinate;\n" +
                            "            }\n" +
                            "            vec4 pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - 2.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - 2.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+2.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+2.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - 3.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - 3.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+3.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+3.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - 4.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y - 4.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+4.0*smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                r_count++;\n" +
                            "                r_currentPos = vec2(r_currentPos.x+smallRectR.x, r_currentPos.y+4.0*smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "            break;\n" +
                            "        }\n" +
                            "\n" +
                            "        //t\n" +
                            "        vec2 t_currentPos = vec2(0.0, 0.0);\n" +
                            "        for (int i = 0;i< maxNum;i++){\n" +
                            "\n" +
                            "            if (i == 0){\n" +
                            "                t_currentPos = textureCoordinate;\n" +
                            "            }\n" +
                            "            vec4 pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x, t_currentPos.y - smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x, t_currentPos.y - smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x-smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x-smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x+smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x+smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x-2.0*smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x-2.0*smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x+2.0*smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x+2.0*smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x-3.0*smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x-3.0*smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x+3.0*smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x+3.0*smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x-4.0*smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x-4.0*smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(t_currentPos.x+4.0*smallRectR.x, t_currentPos.y-smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                t_count++;\n" +
                            "                t_currentPos = vec2(t_currentPos.x+4.0*smallRectR.x, t_currentPos.y-smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "            break;\n" +
                            "        }\n" +
                            "\n" +
                            "        //b\n" +
                            "        vec2 b_currentPos = vec2(0.0, 0.0);\n" +
                            "        for (int i = 0;i< maxNum;i++){\n" +
                            "            if (i == 0){\n" +
                            "                b_currentPos = textureCoordinate;\n" +
                            "            }\n" +
                            "            vec4 pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x-smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x-smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x+smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x+smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x-2.0*smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x-2.0*smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x+2.0*smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x+2.0*smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x-3.0*smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x-3.0*smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x+3.0*smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x+3.0*smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x-4.0*smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x-4.0*smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "\n" +
                            "            pos_color = texture2D(inputImageTexture2, vec2(b_currentPos.x+4.0*smallRectR.x, b_currentPos.y+smallRectR.y));\n" +
                            "            if (isWhite(pos_color)){\n" +
                            "                b_count++;\n" +
                            "                b_currentPos = vec2(b_currentPos.x+4.0*smallRectR.x, b_currentPos.y+smallRectR.y);\n" +
                            "                continue;\n" +
                            "            }\n" +
                            "            break;\n" +
                            "        }\n" +
                            "\n" +
                            "        if ((l_count+r_count) >= maxNum || (t_count+b_count) >= maxNum){\n" +
                            "            return false;\n" +
                            "        } else {\n" +
                            "            return true;\n" +
                            "        }\n" +
                            "\n" +
                            "    } else {\n" +
                            "        return false;\n" +
                            "    }\n" +
                            "}\n" +
                            "\n" +
                            "vec2 getAcneNeighbor(vec2 acneCoord, vec2 direction){\n" +
                            "    vec2 acneNeighbor=acneCoord+direction;\n" +
                            "    while (isWhite(getColor(acneNeighbor))\n" +
                            "    &&acneNeighbor.x>0.05\n" +
                            "    &&acneNeighbor.x<0.95\n" +
                            "    &&acneNeighbor.y>0.05\n" +
                            "    &&acneNeighbor.y<0.95){\n" +
                            "        acneNeighbor=acneNeighbor+direction;\n" +
                            "    }\n" +
                            "    return acneNeighbor;\n" +
                            "}\n" +
                            "vec4 wipeAcne(vec4 color, vec2 coord){\n" +
                            "    vec2 left=getAcneNeighbor(coord, vec2(-singleStepH, 0.0));\n" +
                            "    vec2 right=getAcneNeighbor(coord, vec2(singleStepH, 0.0));\n" +
                            "    vec2 top=getAcneNeighbor(coord, vec2(0.0, -singleStepV));\n" +
                            "    vec2 bottom=getAcneNeighbor(coord, vec2(0.0, singleStepV));\n" +
                            "\n" +
                            "    float disLeft=abs(distance(left, coord));\n" +
                            "    float disRight=abs(distance(right, coord));\n" +
                            "    float disTop=abs(distance(top, coord));\n" +
                            "    float disBottom=abs(distance(bottom, coord));\n" +
                            "    float totalDis=disLeft+disRight+disTop+disBottom;\n" +
                            "\n" +
                            "    float weightLeft=1.0-disLeft/totalDis;\n" +
                            "    float weightRight=1.0-disRight/totalDis;\n" +
                            "    float weightTop=1.0-disTop/totalDis;\n" +
                            "    float weightBottom=1.0-disBottom/totalDis;\n" +
                            "    float toatalWeight=weightLeft+weightRight+weightTop+weightBottom;\n" +
                            "\n" +
                            "    weightLeft=weightLeft/toatalWeight;\n" +
                            "    weightRight=weightRight/toatalWeight;\n" +
                            "    weightTop=weightTop/toatalWeight;\n" +
                            "    weightBottom=weightBottom/toatalWeight;\n" +
                            "\n" +
                            "    vec4 colorLeft=texture2D(inputImageTexture, left);\n" +
                            "    vec4 colorRight=texture2D(inputImageTexture, right);\n" +
                            "    vec4 colorTop=texture2D(inputImageTexture, top);\n" +
                            "    vec4 colorBottom=texture2D(inputImageTexture, bottom);\n" +
                            "\n" +
                            "    vec4 result=colorLeft*weightLeft+colorRight*weightRight+colorTop*weightTop+colorBottom*weightBottom;\n" +
                            "    return result;\n" +
                            "}\n" +
                            "\n" +
                            "\n" +
                            "void main()\n" +
                            "{\n" +
                            "    vec4 color=texture2D(inputImageTexture, textureCoordinate);\n" +
                            "    gl_FragColor = color;\n" +
                            "    vec4 curColor=texture2D(inputImageTexture2, textureCoordinate);\n" +
                            "    vec4 maskColor=texture2D(inputImageTexture3, textureCoordinate);\n" +
                            "    if (maskColor.r >0.0){\n" +
                            "        if (isWhite(curColor)&&isAcne(curColor, textureCoordinate)){\n"+
                            "            gl_FragColor=mix(color, wipeAcne(curColor, textureCoordinate), maskColor.r);\n"+
                            "        }\n" +
                            "    }\n" +
                            "}\n"
        );
    }

    /**
     * Runs after the program is set up: it fetches the three uniform locations by name and then
     * pushes every stored step value. setStepOffset depends on this call, since nothing else sends
     * its values.
     */
    @Override
    public void onInit() {
        // Called first because the lookups below query getProgram(), so the program must be in
        // place before any location can be read.
        super.onInit();
        // The string must match the uniform declaration in the fragment source exactly; if the
        // program has no active uniform of that name, glGetUniformLocation returns -1.
        stepHLocation = GLES20.glGetUniformLocation(getProgram(),
                "singleStepH");
        stepVLocation = GLES20.glGetUniformLocation(getProgram(),
                "singleStepV");
        // Looks up the vec2 used only by the region walk in isAcne, not by the fill march.
        stepOffsetLocation=GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        // Re-sends the values kept in the fields, so settings made before the locations existed
        // are applied now. The setters write the same value back into the fields, which leaves
        // them unchanged.
        setStepH(stepH);
        setStepV(stepV);
        // The only place singleStepOffset is sent, so setStepOffset has to be called before this
        // runs for its stride to apply to the current program.
        uploadStepOffset();
    }
}
