/*
 * Darkens masked areas on the GPU by mixing each pixel toward black by ratio times the mask's red
 * channel; pixels with a zero mask are left as they are, and alpha is kept. For ratio 0.5 and a
 * full mask, a channel of 0.8 becomes 0.4. setRatio() stores and sends the value, and onInit()
 * reads the location and sends it again.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

public class ShadowFilter extends DualTextureFilter {

    private int ratioLocation;
    private float ratio;

    public ShadowFilter(){
        super("" +
                "\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform float ratio;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 curColor=texture2D(inputImageTexture,textureCoordinate);\n" +
                "    vec4 maskColor=texture2D(inputImageTexture2,textureCoordinate);\n" +
                "    gl_FragColor = curColor;\n" +
                "    if(maskColor.r>0.0){\n" +
                "        gl_FragColor = vec4(mix(curColor.rgb,vec3(0.0,0.0,0.0),maskColor.r*ratio),curColor.a);\n" +
                "    }\n" +
                "}\n");
    }

    public void setRatio(float ratio){
        this.ratio =ratio;
        setFloat(this.ratioLocation,ratio);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.ratioLocation=GLES20.glGetUniformLocation(getProgram(),"ratio");
        // Sends again a ratio set before the location was known; the default 0 leaves the image
        // unchanged.
        setRatio(ratio);
    }
}
