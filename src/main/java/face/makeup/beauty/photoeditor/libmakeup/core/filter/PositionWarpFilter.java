/*
 * Fills a masked area of the first input with colors taken from the area's edges along one
 * direction. The second input is the mask: pixels whose red channel is 0.5 or more are rebuilt,
 * and all others keep their own color. The direction comes from two points given to setPositions,
 * which are stored and sent as the pos43 and pos49 uniforms, and sent again in onInit once their
 * locations are known.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class PositionWarpFilter extends GPUImageTwoInputFilter {
    /**
     * Uniform locations stay 0 until onInit; setPositions called earlier sends to location 0.
     */
    private int pos43Location, pos49Location;
    /**
     * Held by reference so onInit can upload them again.
     */
    private float[] pos43Value, pos49Value;

    public PositionWarpFilter() {
        // For each pixel the shader walks from its coordinate in steps of (pos43 - pos49) * 0.015,
        // in texture-coordinate space, until the mask's red falls below 0.5 or 400 steps pass (six
        // times the point distance), and does the same the other way. The end colors are weighted
        // by the other end's distance, so the nearer edge counts more: 0.01 up and 0.03 down give
        // weightTop 0.75. Outside the mask both walks stop at once, both distances are 0,
        // weightBottom is 1 and the pixel keeps its own color.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "\n" +
                        "uniform lowp vec2 pos43;\n" +
                        "uniform lowp vec2 pos49;\n" +
                        "\n" +
                        "vec2 getTopPos(vec2 currentPos, vec2 topStep){\n" +
                        "    vec2 currentXY_top = currentPos;\n" +
                        "\n" +
                        "    int n = 400;\n" +
                        "    for (int i = 0;i<n;i++){\n" +
                        "        if (texture2D(inputImageTexture2, currentXY_top).r<0.5){\n" +
                        "            break;\n" +
                        "        }\n" +
                        "        currentXY_top=currentXY_top+topStep;\n" +
                        "    }\n" +
                        "\n" +
                        "    return currentXY_top;\n" +
                        "}\n" +
                        "\n" +
                        "vec2 getBottomPos(vec2 currentPos, vec2 bottomStep){\n" +
                        "    vec2 currentXY_bottom = currentPos;\n" +
                        "    int n = 400;\n" +
                        "    for (int i = 0;i<n;i++){\n" +
                        "        if (texture2D(inputImageTexture2, currentXY_bottom).r<0.5){\n" +
                        "            break;\n" +
                        "        }\n" +
                        "        currentXY_bottom=currentXY_bottom+bottomStep;\n" +
                        "    }\n" +
                        "    return currentXY_bottom;\n" +
                        "}\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    vec2 topStep = (pos43 - pos49)*0.15*0.1;\n" +
                        "    vec2 topPos = getTopPos(textureCoordinate, topStep);\n" +
                        "    vec2 bottomStep = (pos49 - pos43)*0.15*0.1;\n" +
                        "    vec2 bottomPos = getBottomPos(textureCoordinate, bottomStep);\n" +
                        "\n" +
                        "    float disTop = distance(topPos, textureCoordinate);\n" +
                        "    float disBottom = distance(bottomPos, textureCoordinate);\n" +
                        "\n" +
                        "    float weightTop = 0.0;\n" +
                        "    if (disTop!=0.0||disBottom!=0.0){\n" +
                        "        weightTop = disBottom/(disTop+disBottom);\n" +
                        "    }\n" +
                        "    float weightBottom =  1.0 - weightTop;\n" +
                        "\n" +
                        "    vec4 colorTop=texture2D(inputImageTexture, topPos);\n" +
                        "\n" +
                        "    vec4 colorBottom=texture2D(inputImageTexture, bottomPos);\n" +
                        "\n" +
                        "    vec4 replaceColor = colorTop*weightTop+colorBottom*weightBottom;\n" +
                        "\n" +
                        "    gl_FragColor = vec4(replaceColor.rgb, 1.0);\n" +
                        "}");

    }

    /**
     * GPUImageFilter.setFloatVec2 queues the upload with runOnDraw, using the location values held
     * at this moment.
     */
    private void uploadPositions() {
        setFloatVec2(pos43Location, pos43Value);
        setFloatVec2(pos49Location, pos49Value);
    }

    /**
     * Values are stored so that onInit can send them again after it looks up the uniform locations.
     */
    public void setPositions(float[] pos43Pos, float[] pos49Pos) {
        pos43Value = pos43Pos;
        pos49Value = pos49Pos;
        uploadPositions();
    }

    @Override
    public void onInit() {
        super.onInit();
        pos43Location = GLES20.glGetUniformLocation(getProgram(), "pos43");
        pos49Location = GLES20.glGetUniformLocation(getProgram(), "pos49");
        // Both points must be set; a filter that never got positions keeps the uniforms at their
        // GL default of zero.
        if (pos43Value != null && pos49Value != null) {
            uploadPositions();
        }
    }

    /**
     * Only delegates to GPUImageTwoInputFilter.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }
}
