package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.opengl.GLES20;

import java.util.concurrent.atomic.AtomicInteger;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;

/**
 * Face contouring: the style texture, laid over the box of the face outline, darkens the skin by
 * its red channel and lightens it toward white by its green one, both by intensity, keeping the
 * skin's hue; the result is mixed in by mixCoef, only where the skin mask (inputImageTexture2,
 * red) allows.
 */
public class ContourFilter extends DualTextureFilter {
    private static final String FRAGMENT = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D styleTexture;\n" +
            "uniform highp vec4 faceBox;\n" +
            "uniform lowp float intensity;\n" +
            "uniform lowp float mixCoef;\n" +
            "void main() {\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float skin = texture2D(inputImageTexture2, textureCoordinate2).r;\n" +
            "    lowp vec4 style = texture2D(styleTexture, (textureCoordinate2 - faceBox.xy) / faceBox.zw);\n" +
            "    lowp vec3 shaded = mix(color.rgb * (1.0 - intensity * style.r), vec3(1.0), intensity * style.g);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, shaded, mixCoef * skin * style.a), color.a);\n" +
            "}";

    private final AtomicInteger styleTexture = new AtomicInteger(-1);
    private BitmapProvider style;
    private float intensity;
    private float mixCoef;
    /** Left, top, width and height of the face outline (points 0 to 35), 0..1. */
    private float[] faceBox;
    private int styleLocation, intensityLocation, mixCoefLocation, faceBoxLocation;

    public ContourFilter() {
        super(FRAGMENT);
        updateFaceBox();
    }

    private void updateFaceBox() {
        FacePoints points = FacePoints.getInstance();
        float left = 1f, top = 1f, right = 0f, bottom = 0f;
        for (int i = 0; i < 36; i++) {
            float[] p = points.getPoint(i);
            left = Math.min(left, p[0]);
            top = Math.min(top, p[1]);
            right = Math.max(right, p[0]);
            bottom = Math.max(bottom, p[1]);
        }
        faceBox = new float[]{left, top, right - left, bottom - top};
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public void setMixCoef(float mixCoef) {
        this.mixCoef = mixCoef;
        setFloat(mixCoefLocation, mixCoef);
    }

    public void setTexture(BitmapProvider style) {
        if (style != null) {
            this.style = style;
            runOnDraw(new TextureLoader(styleTexture, style, false));
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        styleLocation = GLES20.glGetUniformLocation(getProgram(), "styleTexture");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mixCoefLocation = GLES20.glGetUniformLocation(getProgram(), "mixCoef");
        faceBoxLocation = GLES20.glGetUniformLocation(getProgram(), "faceBox");
        setIntensity(intensity);
        setMixCoef(mixCoef);
        setFloatVec4(faceBoxLocation, faceBox);
        setTexture(style);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, styleTexture.get());
        GLES20.glUniform1i(styleLocation, 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (styleTexture.get() != -1) {
            GLES20.glDeleteTextures(1, new int[]{styleTexture.get()}, 0);
            styleTexture.set(-1);
        }
    }

    /** The skin mask and the face box follow every moved point except the brows'. */
    @Override
    public boolean shouldApply(int index, boolean isFinal) {
        if (!isFinal && index > 35 && index < 56) return false;
        setMask(maskSource, false);
        updateFaceBox();
        setFloatVec4(faceBoxLocation, faceBox);
        return true;
    }
}
