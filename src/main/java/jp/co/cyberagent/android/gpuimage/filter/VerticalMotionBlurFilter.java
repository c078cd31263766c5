/*
 * Blurs an image along its vertical texture axis on the GPU by averaging fifty samples taken in a
 * column through each fragment. The constructor gives GPUImageFilter a pass-through vertex shader
 * and the averaging fragment shader, and it keeps the starting blurSize. onInit() looks up the
 * uniform handle, then onInitialized() pushes the kept value through setBlurSize(). setStrength(),
 * from FilterStrength.Hook, scales a generic strength by 2.5 and then takes the same path. The
 * blurSize field is the state shared by both setters and onInitialized().
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

/**
 * Because the class implements FilterStrength.Hook, code that holds only that interface can drive
 * the blur through setStrength() without knowing the shader's own scale.
 */
public class VerticalMotionBlurFilter extends GPUImageFilter implements FilterStrength.Hook {

  /**
   * This is the handle of the fragment shader's blurSize uniform in the linked program, and
   * setBlurSize() passes it to setFloat() on every change.
   */
  private int blurSizeLocation;

  /**
   * This holds the value as the shader receives it; the 2.5 scale from setStrength() is already applied.
   */
  private float blurSize;
  /**
   * The 1.0 here is a raw shader value, not a strength. It gives a step of 1/1000 = 0.001 and a
   * forward reach of 25 × 0.001 = 0.025 of texture height, the same as setStrength(0.4).
   */
  public VerticalMotionBlurFilter () {
    this(1.0f);
  }
  /**
   * The argument goes to the shader as it is, with no 2.5 factor.
   */
  public VerticalMotionBlurFilter(float blurSize) {
    // The fragment shader sets samplingOffset to (0, blurSize / 1000), so every tap moves only
    // along y. It sums the centre, 25 steps forward and 24 steps back, which is 50 taps at 1/50
    // each. The weights add up to 1.0, so overall brightness is kept. With blurSize 2.5 the taps
    // run from y - 0.06 to y + 0.0625, so the blur leans one step toward positive y. Near an edge,
    // taps can fall outside 0 to 1, and what they read there depends on the texture's wrap
    // setting.
    super("attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}", "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform highp vec2 blurCenter;\n" +
            "uniform highp float blurSize;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    // TODO: Do a more intelligent scaling based on resolution here\n" +
            "    highp vec2 samplingOffset = 1.0/500.0 * vec2(0.0,0.5) * blurSize;\n" +
            "    highp float pixelWeight=1.0/50.0;\n" +
            "    lowp vec4 fragmentColor = texture2D(inputImageTexture, textureCoordinate)                 * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (1.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (2.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (3.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (4.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (5.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (6.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (7.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (8.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (9.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (10.0 * samplingOffset))* pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (11.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (12.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (13.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (14.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (15.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (16.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (17.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (18.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (19.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (20.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (21.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (22.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (23.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (24.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (25.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (1.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (2.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (3.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (4.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (5.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (6.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (7.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (8.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (9.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (10.0 * samplingOffset))* pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (11.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (12.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (13.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (14.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (15.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (16.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (17.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (18.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (19.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (20.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (21.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (22.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (23.0 * samplingOffset)) * pixelWeight;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (24.0 * samplingOffset)) * pixelWeight;\n" +
            "    gl_FragColor = fragmentColor;\n" +
            "}\n");
    // The value is only stored here, with no GL call, because the uniform location is not known
    // until onInit() runs. onInitialized() uploads it later.
    this.blurSize = blurSize;
  }

  /**
   * This runs once the program exists. It only caches the handle, and uploading the value is left
   * to onInitialized().
   */
  @Override
  public void onInit() {
    // The parent call comes first, so getProgram() is read only after the parent's init step.
    super.onInit();
    // The location is cached for setBlurSize(). Until onInit() runs, blurSizeLocation holds the int default 0.
    blurSizeLocation = GLES20.glGetUniformLocation(this.getProgram(), "blurSize");
  }

  /**
   * The parent's step runs before the setter below.
   */
  @Override
  public void onInitialized() {
    // This re-applies the stored value after the parent's step, so a strength set in the
    // constructor, or through setBlurSize() before this point, reaches the shader.
    super.onInitialized();
    // Passing the field back into its own setter writes the same value again and sends it with the
    // handle that is now valid.
    setBlurSize(blurSize);
  }

  /**
   * Callers of setStrength() get a scaled strength. For example, size 1.0 becomes blurSize 2.5, giving a
   * 0.0025 step and a forward reach of 0.0625 of texture height. Size 0 collapses every sample
   * onto the centre, so the image is left unblurred.
   */
  @Override
  public void setStrength(float size) {
    // The factor maps a generic strength onto this shader's scale. For example, 0.4 × 2.5 = 1.0,
    // which matches the default constructor. A negative size turns samplingOffset around, so the
    // longer 25-step side then points toward negative y.
    setBlurSize(size * 2.5f);
  }
  /**
   * This stores the unscaled shader value so that onInitialized() can apply it again. Unlike setStrength(), it applies
   * no 2.5 factor.
   */
  public void setBlurSize(float blurSize) {
    // The field is written before the upload so that a later onInitialized() resends the latest
    // value, even when the upload below ran with no valid handle.
    this.blurSize = blurSize;
    // A call made before onInit() passes the not-yet-looked-up handle here. The kept field is what
    // lets onInitialized() resend the value correctly.
    setFloat(blurSizeLocation, blurSize);
  }

}
