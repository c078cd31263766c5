/*
 * Renders a black-and-white detail mask. For each pixel, the fragment shader subtracts a blurred
 * average from the original, sharpens the blue channel of the difference and applies contrast. It
 * then paints white where the result falls below 0.28 and black elsewhere. setOffset only stores
 * the sample step, and onInit uploads it together with the contrast, so offsets stored after
 * onInit reach the shader only on a later onInit.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class HighPassFilter extends GPUImageFilter {
    /**
     * Horizontal and vertical sample step in texture coordinates, which the shader multiplies by
     * 3.
     */
    private float stepX;
    private float stepY;

    private int offsetLocation;
    private float contrast = 1.5f;
    private int contrastLocation;

    public HighPassFilter() {
        // The average uses 100 samples on a 10 by 10 grid, with offsets from -5 to +4 steps times
        // 3, so the grid leans toward negative offsets. For example, a blue difference of 0.3
        // becomes 0.18 after one hardLight and 0.0648 after the second; with contrast 1.5 that
        // gives (0.0648 - 0.5) * 1.5 + 0.5 ≈ -0.153, which is below 0.28, so the pixel is white.
        super( "attribute vec4 position;\n" +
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

                "uniform vec2 singleStepOffset;\n" +
                "uniform lowp float contrast;\n" +
                "\n" +

                "vec4 avgRGBColor(sampler2D inputImageTexture, vec2 textureCoordinate){\n" +
                "    vec4 sampleColor=vec4(0.0, 0.0, 0.0, 0.0);\n" +
                "    for (float i = 0.0;i<10.0;i++){\n" +
                "        for (float j = 0.0;j<10.0;j++){\n" +
                "            float x=textureCoordinate.x+singleStepOffset.x*3.0*(i-5.0);\n" +
                "            float y=textureCoordinate.y+singleStepOffset.y*3.0*(j-5.0);\n" +
                "            sampleColor += texture2D(inputImageTexture, vec2(x, y));\n" +
                "        }\n" +
                "    }\n" +
                "    sampleColor = sampleColor / 100.0;\n" +
                "    return sampleColor;\n" +
                "}\n" +
                "\n" +

                "float hardLight(float color)\n" +
                "{\n" +
                "    if (color <= 0.5){\n" +
                "        color = color * color * 2.0;\n" +
                "    } else {\n" +
                "        color = 1.0 - ((1.0 - color)*(1.0 - color) * 2.0);\n" +
                "    }\n" +
                "    return color;\n" +
                "}\n" +
                "\n" +

                "void main()\n" +
                "{\n" +
                "    vec4 originColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec4 sampleColor = avgRGBColor(inputImageTexture, textureCoordinate);\n" +
                "    vec4 newColor = originColor - sampleColor + 0.5;\n" +
                "    newColor.b=hardLight(newColor.b);\n" +
                "    newColor.b=hardLight(newColor.b);\n" +
                "    vec4 highPassColor = vec4(newColor.b, newColor.b, newColor.b, 1.0);\n" +
                "    vec4 highContrastColor = vec4(((highPassColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), 1.0);\n" +
                "    if (highContrastColor.g<0.28){\n" +
                "        gl_FragColor = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                "    } else {\n" +
                "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                "    }\n" +
                "}");
    }

    private void uploadOffset() {
        // Sends the stored step pair to the singleStepOffset uniform.
        setFloatVec2(offsetLocation, new float[]{this.stepX, this.stepY});
    }

    public void setOffset(float x, float y) {
        this.stepX = x;
        this.stepY = y;
    }

    @Override
    public void onInit() {
        super.onInit();
        offsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
        uploadOffset();
        // Re-sends the stored contrast, 1.5 unless changed, now that its location is known.
        setContrast(contrast);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        // setFloat queues the upload to run on the draw thread.
        setFloat(contrastLocation, contrast);
    }
}
