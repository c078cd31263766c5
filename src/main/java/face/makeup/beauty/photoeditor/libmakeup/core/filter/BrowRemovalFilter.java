/*
 * Replaces eyebrows in a face image with a tinted brow texture using OpenGL ES 2.0. updateGeometry
 * builds one quadrilateral per brow from face landmarks, maps a brow shape's start, peak and end
 * into it as face points 135 to 140, and buildBrowBuffers turns these into 24-vertex meshes;
 * shouldApply rebuilds the meshes when those points change. onDraw draws the no-brow image over
 * the frame, then blends both meshes with a second program that mixes the no-brow and fair images
 * and multiplies in the material. Setters queue GL work with runOnDraw for the next draw, and
 * onInit replays the stored values.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import face.makeup.beauty.photoeditor.libmakeup.core.FaceData;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.ImageSize;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import shared.lib.base.common.math.util.GeometryUtils;
import makeupkit.engine.face.core.render.shape.brow.BrowShape;
import f.a.a.a.b.transform.CoordinateMapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BrowRemovalFilter extends MakeupFilterBase {

  /**
   * Passes positions straight through as clip coordinates and forwards the texture coordinates.
   * The first set samples the brow material in template space; the second samples the mask,
   * no-brow and fair images at the pixel's image position.
   */
  private final String vertexShaderSource =
      "attribute vec4 position;\n"
          + "attribute vec2 inputTextureCoordinate;\n"
          + "attribute vec2 inputTextureCoordinate2;\n"
          + "attribute vec2 inputTextureCoordinate3;\n"
          + "varying vec2 textureCoordinate;\n"
          + "varying vec2 textureCoordinate2;\n"
          + "varying vec2 textureCoordinate3;\n"
          + "void main(){\n"
          + "textureCoordinate=inputTextureCoordinate;\n"
          + "textureCoordinate2=inputTextureCoordinate2;\n"
          + "textureCoordinate3=inputTextureCoordinate3;\n"
          + "gl_Position=position;\n"
          + "}";

  /**
   * Per pixel, the base colour mixes the fair and no-brow images by mixCOEFBlur. The brow weight a
   * is (1 - material red) times mask red, and blendNormal gives rgb = tint*a*a + (1 - a*a), which
   * is then multiplied in and mixed by mixCOEF. Example with a black tint, a = 1 and mixCOEF 0.7:
   * rgb is 0, the multiply gives black, and 30% of the base remains. With a = 0.5 the factor is
   * 0.75, and with material red 1 the base passes unchanged. Alpha is always written as 1.0.
   */
  private final String fragmentShaderSource =
      "precision highp float;\n"
          + "varying highp vec2 textureCoordinate;\n"
          + "varying highp vec2 textureCoordinate2;\n"
          + "varying highp vec2 textureCoordinate3;\n"
          + "varying highp vec2 textureCoordinate4;\n"
          + "uniform sampler2D inputImageTexture;// material\n"
          + "uniform sampler2D inputImageTexture2;// face region mask\n"
          + "uniform sampler2D inputImageTexture3;// no brow\n"
          + "uniform sampler2D inputImageTexture4;// fair\n"
          + "uniform lowp float mixCOEF;\n"
          + "uniform lowp float mixCOEFBlur;\n"
          + "uniform lowp vec4 colorRGBTexture;\n"
          + "\n"
          + "highp vec4 blendColorMultiply(highp vec4 c1, highp vec4 c2){\n"
          + "    highp vec4 outputColorMultiply = vec4(c1.r*c2.r, c1.g*c2.g, c1.b*c2.b, 1.0);\n"
          + "    return outputColorMultiply;\n"
          + "}\n"
          + "\n"
          + "highp vec4 blendNormal(highp vec4 c1, highp vec4 c2, highp float mixB)\n"
          + "{\n"
          + "    vec4 outputColor;\n"
          + "    outputColor.r = c1.r*mixB + c2.r * c2.a * (1.0 - c1.a*mixB);\n"
          + "    outputColor.g = c1.g*mixB + c2.g * c2.a * (1.0 - c1.a*mixB);\n"
          + "    outputColor.b = c1.b*mixB + c2.b * c2.a * (1.0 - c1.a*mixB);\n"
          + "    outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n"
          + "    return outputColor;\n"
          + "}\n"
          + "\n"
          + "void main(){\n"
          + "    highp vec4 abc = texture2D(inputImageTexture, textureCoordinate);\n"
          + "    highp vec4 oriColor_remove = texture2D(inputImageTexture3, textureCoordinate2);// no brow\n"
          + "    highp vec4 oriColor_noremove = texture2D(inputImageTexture4, textureCoordinate2);\n"
          + "    highp vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate2);//mask图\n"
          + "\n"
          + "    highp vec4 oriColor_blend = vec4(mix(oriColor_noremove.rgb, oriColor_remove.rgb, mixCOEFBlur), 1.0);\n"
          + "    highp vec4 replaceColor = vec4(colorRGBTexture.rgb*(1.0 - abc.r)*maskColor.r, (1.0 - abc.r)*maskColor.r);\n"
          + "    highp vec4 mixColor = blendNormal(replaceColor, vec4(1.0, 1.0, 1.0, 1.0), replaceColor.a);\n"
          + "    highp vec4 blendColorM = blendColorMultiply(oriColor_blend, mixColor);\n"
          + "    gl_FragColor = vec4(mix(oriColor_blend.rgb, blendColorM.rgb, mixCOEF), 1.0);\n"
          + "}\n";

  /**
   * Attribute and uniform locations in browProgram, looked up in onInit; until then they hold the
   * int default 0.
   */
  private int positionLocation;
  private int texCoordLocation;
  private int texCoord2Location;
  private int materialSamplerLocation;
  private int maskSamplerLocation;
  private int noBrowSamplerLocation;
  private int fairSamplerLocation;
  private int mixCoefLocation;
  private int mixCoefBlurLocation;
  private int colorLocation;
  
  /**
   * Last images given to the setters, kept so onInit can queue their upload again for a new
   * program.
   */
  private BitmapProvider materialImage;
  private Bitmap noBrowBitmap;
  private BitmapProvider maskImage;
  private Bitmap fairBitmap;
  
  /**
   * RGBA tint sent as colorRGBTexture; the opaque black default makes the brow shape darken the
   * base colour.
   */
  private float[] color = new float[]{0f, 0f, 0f, 1f};
  /**
   * Weight of the multiplied brow over the base colour: 0.7 leaves 30% of the base where the brow
   * weight is full.
   */
  private float mixCoef = 0.7f;
  /**
   * Weight of the no-brow image against the fair image: 0.8 gives 80% no-brow and 20% fair.
   */
  private float mixCoefBlur = 0.8f;
  private FaceData faceData;
  /**
   * Shift of both quads along the brow normal: mode 1 gives -0.027, mode 2 gives 0 and mode 3
   * gives 0.027 times the normal; any other value leaves the shift at 0.
   */
  private int mode = 2;
  
  /**
   * GL texture names written by the queued TextureLoader tasks; each stays NO_TEXTURE until its
   * image is uploaded, and onDraw draws nothing while the material one is unset.
   */
  private AtomicInteger materialTextureId = new AtomicInteger(OpenGlUtils.NO_TEXTURE);
  private AtomicInteger noBrowTextureId = new AtomicInteger(OpenGlUtils.NO_TEXTURE);
  private AtomicInteger maskTextureId = new AtomicInteger(OpenGlUtils.NO_TEXTURE);
  private AtomicInteger fairTextureId = new AtomicInteger(OpenGlUtils.NO_TEXTURE);
  /**
   * Second program, built in onInit, that draws the brow meshes; the constructor's base program
   * draws the full-frame pass.
   */
  private int browProgram = -1;
  
  /**
   * Per brow, 24 vertices of 2 floats: clip-space positions, the same positions with y negated,
   * image-space coordinates for the mask, no-brow and fair textures, and template coordinates for
   * the material. All are null until built, and the template pair is only built by updateGeometry.
   */
  private FloatBuffer coordsLeft, coordsRight, maskCoordsLeft, maskCoordsRight, invertedCoordsLeft, invertedCoordsRight, overlayCoordsLeft, overlayCoordsRight;
  /**
   * Brow shape from the last updateGeometry call, reused when setMode changes the shift.
   */
  private BrowShape landmarks;


  /**
   * The base program only copies its input texture. faceData supplies the axis, brow anchors and
   * brow points that updateGeometry reads.
   */
  public BrowRemovalFilter(FaceData faceData) {
    super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vec4(position.xyz, 1.0);textureCoordinate = inputTextureCoordinate.xy;}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    this.faceData = faceData;
  }

  private void setColorUniform(float[] color) {
    GLES20.glUniform4fv(colorLocation, 1, color, 0);
  }
  
  /**
   * Takes each brow's four quad corners as 8 floats and combines them with face points 135 to 140
   * into triangle lists. Left order is outer-top, inner-top, inner-bottom, outer-bottom; right
   * order is inner-top, outer-top, outer-bottom, inner-bottom, matching the outlines the callers
   * build.
   */
  private void buildBrowBuffers(float[] leftOutline, float[] rightOutline) {
    float[] leftOuterTop = new float[]{leftOutline[0], leftOutline[1]};
    float[] leftInnerTop = new float[]{leftOutline[2], leftOutline[3]};
    float[] leftInnerBottom = new float[]{leftOutline[4], leftOutline[5]};
    float[] leftOuterBottom = new float[]{leftOutline[6], leftOutline[7]};
    float[] rightInnerTop = new float[]{rightOutline[0], rightOutline[1]};
    float[] rightOuterTop = new float[]{rightOutline[2], rightOutline[3]};
    float[] rightOuterBottom = new float[]{rightOutline[4], rightOutline[5]};
    float[] rightInnerBottom = new float[]{rightOutline[6], rightOutline[7]};
    FacePoints facePoints = FacePoints.getInstance();
    float[] browPoint135 = facePoints.getPoint(135);
    float[] browPoint136 = facePoints.getPoint(136);
    float[] browPoint137 = facePoints.getPoint(137);
    float[] browPoint140 = facePoints.getPoint(140);
    float[] browPoint139 = facePoints.getPoint(139);
    float[] browPoint138 = facePoints.getPoint(138);
    // Eight triangles join the quad corners to the brow start (135), peak (136) and end (137),
    // each pairing two corners with one brow point or two brow points with one corner, in the same
    // vertex order as overlayLeft so each vertex samples its matching template point.
    float[] maskLeft = new float[]{leftOuterBottom[0], leftOuterBottom[1], browPoint135[0], browPoint135[1], leftOuterTop[0], leftOuterTop[1], browPoint135[0], browPoint135[1], leftOuterTop[0], leftOuterTop[1], browPoint136[0], browPoint136[1], leftOuterTop[0], leftOuterTop[1], browPoint136[0], browPoint136[1], leftInnerTop[0], leftInnerTop[1], browPoint136[0], browPoint136[1], leftInnerTop[0], leftInnerTop[1], browPoint137[0], browPoint137[1], leftInnerTop[0], leftInnerTop[1], browPoint137[0], browPoint137[1], leftInnerBottom[0], leftInnerBottom[1], browPoint137[0], browPoint137[1], leftInnerBottom[0], leftInnerBottom[1], browPoint136[0], browPoint136[1], leftInnerBottom[0], leftInnerBottom[1], browPoint136[0], browPoint136[1], leftOuterBottom[0], leftOuterBottom[1], browPoint136[0], browPoint136[1], leftOuterBottom[0], leftOuterBottom[1], browPoint135[0], browPoint135[1]};
    // The right brow uses 140, 139 and 138 as start, peak and end, in the same vertex order as
    // overlayRight.
    float[] maskRight = new float[]{rightOuterBottom[0], rightOuterBottom[1], browPoint140[0], browPoint140[1], rightOuterTop[0], rightOuterTop[1], browPoint140[0], browPoint140[1], rightOuterTop[0], rightOuterTop[1], browPoint139[0], browPoint139[1], rightOuterTop[0], rightOuterTop[1], browPoint139[0], browPoint139[1], rightInnerTop[0], rightInnerTop[1], browPoint139[0], browPoint139[1], rightInnerTop[0], rightInnerTop[1], browPoint138[0], browPoint138[1], rightInnerTop[0], rightInnerTop[1], browPoint138[0], browPoint138[1], rightInnerBottom[0], rightInnerBottom[1], browPoint138[0], browPoint138[1], rightInnerBottom[0], rightInnerBottom[1], browPoint139[0], browPoint139[1], rightInnerBottom[0], rightInnerBottom[1], browPoint139[0], browPoint139[1], rightOuterBottom[0], rightOuterBottom[1], browPoint139[0], browPoint139[1], rightOuterBottom[0], rightOuterBottom[1], browPoint140[0], browPoint140[1]};
    maskCoordsLeft = ByteBuffer.allocateDirect(maskLeft.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    maskCoordsLeft.put(maskLeft).position(0);
    maskCoordsRight = ByteBuffer.allocateDirect(maskRight.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    maskCoordsRight.put(maskRight).position(0);
    // 48 floats is 24 vertices of x and y, the length of each mask array.
    float[] clipLeft = new float[48];
    float[] clipRight = new float[48];
    // Converts the image-space points to clip space for the current image size; the image-space
    // arrays stay as they are for texture sampling.
    CoordinateMapper mapper = new CoordinateMapper(ImageSize.width, ImageSize.height);
    mapper.toClipSpace(maskLeft, clipLeft);
    mapper.toClipSpace(maskRight, clipRight);
    float[] flippedLeft = new float[48];
    float[] flippedRight = new float[48];
    // negate every y coordinate for vertically flipped input
    for(int i = 0; i < 48; ++i) {
      if(i % 2 == 1) {
        flippedLeft[i] = -clipLeft[i];
        flippedRight[i] = -clipRight[i];
      } else {
        flippedLeft[i] = clipLeft[i];
        flippedRight[i] = clipRight[i];
      }
    }
    // Plain clip positions are used for an upright input; onDraw switches to the inverted pair
    // otherwise.
    coordsLeft = ByteBuffer.allocateDirect(clipLeft.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    coordsLeft.put(clipLeft).position(0);
    coordsRight = ByteBuffer.allocateDirect(clipRight.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    coordsRight.put(clipRight).position(0);
    invertedCoordsLeft = ByteBuffer.allocateDirect(flippedLeft.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    invertedCoordsLeft.put(flippedLeft).position(0);
    invertedCoordsRight = ByteBuffer.allocateDirect(flippedRight.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    invertedCoordsRight.put(flippedRight).position(0);
  }

  /**
   * Null is ignored, so the previous image and texture stay. The upload runs inside the next
   * onDraw and stores the new texture name in the id holder.
   */
  public void setMaterialImage(BitmapProvider bitmap) {
    if(bitmap != null) {
      this.materialImage = bitmap;
      runOnDraw(new MakeupFilterBase.TextureLoader(materialTextureId, bitmap, true));
    }

  }

  public void setNoBrowBitmap(Bitmap bitmap) {
    if(bitmap != null) {
      this.noBrowBitmap = bitmap;
      runOnDraw(new MakeupFilterBase.TextureLoader(noBrowTextureId, bitmap, false));
    }

  }

  public void setMaskImage(BitmapProvider bitmap) {
    if(bitmap != null) {
      this.maskImage = bitmap;
      runOnDraw(new MakeupFilterBase.TextureLoader(maskTextureId, bitmap, false));
    }

  }

  public void setFairBitmap(Bitmap bitmap) {
    if(bitmap != null) {
      this.fairBitmap = bitmap;
      runOnDraw(new MakeupFilterBase.TextureLoader(fairTextureId, bitmap, false));
    }

  }

  /**
   * A new shift rebuilds geometry from the stored brow shape; before any updateGeometry call it
   * only records the mode.
   */
  public void setMode(int mode) {
    this.mode = mode;
    if(landmarks == null) {
      return;
    }
    updateGeometry(landmarks);
  }

  /**
   * Builds each brow's quad from faceData and shared face points, maps the brow shape into it,
   * writes the mapped points to face points 135 to 140, and rebuilds the template and mesh
   * buffers. It must run before onDraw can draw brows, because the buffers are null until then. A
   * null shape is ignored.
   */
  public void updateGeometry(BrowShape landmarks) {
    if(landmarks == null) {
      return;
    }
    this.landmarks = landmarks;
    float fixLen = 0;
    if(mode == 1) {
      fixLen = -0.027f;
    } else if(mode == 2) {
      fixLen = 0;
    } else if(mode == 3) {
      fixLen = 0.027f;
    }
    FacePoints facePoints = FacePoints.getInstance();
    // Brow direction vector: 0.5882 of the face axis from axisStart to axisEnd, in normalized
    // image coordinates.
    float[] browExtendTemp = new float[]{(this.faceData.axisEnd[0] - this.faceData.axisStart[0]) * 0.5882f, (this.faceData.axisEnd[1] - this.faceData.axisStart[1]) * 0.5882f};
    // Offset from point 129 to point 126, used as the across-brow direction of both quads; the top
    // and bottom offsets below are multiples of it.
    float[] browNormal = new float[]{facePoints.getPoint(126)[0] - facePoints.getPoint(129)[0], facePoints.getPoint(126)[1] - facePoints.getPoint(129)[1]};
    // Inner ends of the quads: the brow anchors moved a quarter of the direction vector, the left
    // one forward and the right one backward.
    float[] leftAnchor = new float[]{this.faceData.leftBrowAnchor[0] + browExtendTemp[0] * 0.25f, this.faceData.leftBrowAnchor[1] + browExtendTemp[1] * 0.25f};
    float[] rightAnchor = new float[]{this.faceData.rightBrowAnchor[0] - browExtendTemp[0] * 0.25f, this.faceData.rightBrowAnchor[1] - browExtendTemp[1] * 0.25f};
    // Pixel distance from each brow point to the line through face points 40 and 45 (50 and 55 on
    // the right), enlarged by 20%.
    float leftHeight = GeometryUtils.pointToLineDistance(facePoints.getPoint(40)[0] * ImageSize.width, facePoints.getPoint(40)[1] * ImageSize.height, facePoints.getPoint(45)[0] * ImageSize.width, facePoints.getPoint(45)[1] * ImageSize.height, this.faceData.leftBrowPoint[0] * ImageSize.width, this.faceData.leftBrowPoint[1] * ImageSize.height) * 1.2f;
    float rightHeight = GeometryUtils.pointToLineDistance(facePoints.getPoint(50)[0] * ImageSize.width, facePoints.getPoint(50)[1] * ImageSize.height, facePoints.getPoint(55)[0] * ImageSize.width, facePoints.getPoint(55)[1] * ImageSize.height, this.faceData.rightBrowPoint[0] * ImageSize.width, this.faceData.rightBrowPoint[1] * ImageSize.height) * 1.2f;
    float browHeight;
    // Both quads use the larger height, so the two brows get the same size.
    if(rightHeight > leftHeight) {
      browHeight = rightHeight;
    } else {
      browHeight = leftHeight;
    }

    float eyeSpan = GeometryUtils.distance(facePoints.getPoint(64), facePoints.getPoint(72), ImageSize.width, ImageSize.height) * 0.5882f;

    // Ratio of brow height to 0.5882 of the pixel distance between points 64 and 72; the outer
    // ends lie this many direction vectors beyond the anchors. Example: height 30 px and span 60
    // px give 0.5.
    float extendScale = browHeight / eyeSpan;
    float[] leftOuter = new float[]{leftAnchor[0] - browExtendTemp[0] * extendScale, leftAnchor[1] - browExtendTemp[1] * extendScale};
    float[] rightOuter = new float[]{rightAnchor[0] + browExtendTemp[0] * extendScale, rightAnchor[1] + browExtendTemp[1] * extendScale};

    float normalLength = GeometryUtils.distance(facePoints.getPoint(126), facePoints.getPoint(129), ImageSize.width, ImageSize.height);
    // Since 0.75 times 1.3333334 is 1, this is half the brow height divided by the normal's pixel
    // length. Example: height 40 px and normal 100 px give 0.2, placing the edges 20 px on either
    // side of the centre line before fixLen shifts both.
    float halfHeight = browHeight * 0.75f / normalLength * 0.5f * 1.3333334f;
    float topOffset = fixLen + halfHeight;
    float bottomOffset = fixLen - halfHeight;
    // Corners are the outer and inner ends moved by topOffset or bottomOffset times the normal.
    float[] jointPointLT = new float[]{leftOuter[0] + browNormal[0] * topOffset, leftOuter[1] + browNormal[1] * topOffset};
    float[] jointPointLB = new float[]{leftOuter[0] + browNormal[0] * bottomOffset, leftOuter[1] + browNormal[1] * bottomOffset};
    float[] jointPointRT = new float[]{rightOuter[0] + browNormal[0] * topOffset, rightOuter[1] + browNormal[1] * topOffset};
    float[] jointPointRB = new float[]{rightOuter[0] + browNormal[0] * bottomOffset, rightOuter[1] + browNormal[1] * bottomOffset};
    float[] leftInnerTop = new float[]{leftAnchor[0] + browNormal[0] * topOffset, leftAnchor[1] + browNormal[1] * topOffset};
    float[] leftInnerBottom = new float[]{leftAnchor[0] + browNormal[0] * bottomOffset, leftAnchor[1] + browNormal[1] * bottomOffset};
    float[] rightInnerTop = new float[]{rightAnchor[0] + browNormal[0] * topOffset, rightAnchor[1] + browNormal[1] * topOffset};
    float[] rightInnerBottom = new float[]{rightAnchor[0] + browNormal[0] * bottomOffset, rightAnchor[1] + browNormal[1] * bottomOffset};
    // Brow shape points are divided by 200 to reach the 0 to 1 range of the template corners
    // below, so an X of 50 becomes 0.25.
    float[] browStart = new float[]{landmarks.getStartX() / 200.0f, landmarks.getStartY() / 200.0f};
    float[] browPeak = new float[]{landmarks.getPeakX() / 200.0f, landmarks.getPeakY() / 200.0f};
    float[] browEnd = new float[]{landmarks.getEndX() / 200.0f, landmarks.getEndY() / 200.0f};
    // Maps the three template points into each quad; the first three results are the left brow's
    // start, peak and end, and the next three the right brow's.
    List<float[]> mappedPoints = GeometryUtils.mapBrowPoints(jointPointLT, leftInnerTop, leftInnerBottom, jointPointLB, rightInnerTop, jointPointRT, jointPointRB, rightInnerBottom, browStart, browPeak, browEnd, ImageSize.width, ImageSize.height);
    // The right brow's start, peak and end go to 140, 139 and 138, mirroring the left side's 135,
    // 136 and 137; buildBrowBuffers and shouldApply read them back by these numbers.
    facePoints.setPoint(135, mappedPoints.get(0));
    facePoints.setPoint(136, mappedPoints.get(1));
    facePoints.setPoint(137, mappedPoints.get(2));
    facePoints.setPoint(140, mappedPoints.get(3));
    facePoints.setPoint(139, mappedPoints.get(4));
    facePoints.setPoint(138, mappedPoints.get(5));

    // Right template points are flipped horizontally (x becomes 1 - x), so one material image
    // serves both brows; an X of 0.25 becomes 0.75.
    float[] mirroredStart = new float[]{1.0f - browStart[0], browStart[1]};
    float[] mirroredPeak = new float[]{1.0f - browPeak[0], browPeak[1]};
    float[] mirroredEnd = new float[]{1.0f - browEnd[0], browEnd[1]};
    float[] corner00 = new float[]{0.0f, 0.0f};
    float[] corner10 = new float[]{1.0f, 0.0f};
    float[] corner11 = new float[]{1.0f, 1.0f};
    float[] corner01 = new float[]{0.0f, 1.0f};
    // Left template coordinates, vertex for vertex with maskLeft: corner 00 matches outer-top, 10
    // inner-top, 11 inner-bottom and 01 outer-bottom.
    float[] overlayLeft = new float[]{
            corner01[0], corner01[1], browStart[0], browStart[1], corner00[0], corner00[1], browStart[0], browStart[1], corner00[0], corner00[1], browPeak[0], browPeak[1], corner00[0], corner00[1], browPeak[0], browPeak[1], corner10[0], corner10[1], browPeak[0], browPeak[1], corner10[0], corner10[1], browEnd[0], browEnd[1], corner10[0], corner10[1], browEnd[0], browEnd[1], corner11[0], corner11[1], browEnd[0], browEnd[1], corner11[0], corner11[1], browPeak[0], browPeak[1], corner11[0], corner11[1], browPeak[0], browPeak[1], corner01[0], corner01[1], browPeak[0], browPeak[1], corner01[0], corner01[1], browStart[0], browStart[1]
    };
    // Right template coordinates, matched to maskRight: corner 00 is inner-top, 10 outer-top, 11
    // outer-bottom and 01 inner-bottom.
    float[] overlayRight = new float[]{
            corner11[0], corner11[1], mirroredStart[0], mirroredStart[1], corner10[0], corner10[1], mirroredStart[0], mirroredStart[1], corner10[0], corner10[1], mirroredPeak[0], mirroredPeak[1], corner10[0], corner10[1], mirroredPeak[0], mirroredPeak[1], corner00[0], corner00[1], mirroredPeak[0], mirroredPeak[1], corner00[0], corner00[1], mirroredEnd[0], mirroredEnd[1], corner00[0], corner00[1], mirroredEnd[0], mirroredEnd[1], corner01[0], corner01[1], mirroredEnd[0], mirroredEnd[1], corner01[0], corner01[1], mirroredPeak[0], mirroredPeak[1], corner01[0], corner01[1], mirroredPeak[0], mirroredPeak[1], corner11[0], corner11[1], mirroredPeak[0], mirroredPeak[1], corner11[0], corner11[1], mirroredStart[0], mirroredStart[1]
    };

    // Transformed in place; only the right overlay goes through this step.
    GeometryUtils.transformTextureCoords(overlayRight, overlayRight);
    this.overlayCoordsLeft = ByteBuffer.allocateDirect(overlayLeft.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.overlayCoordsLeft.put(overlayLeft).position(0);
    this.overlayCoordsRight = ByteBuffer.allocateDirect(overlayRight.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.overlayCoordsRight.put(overlayRight).position(0);
    // The corner orders here must match the indices buildBrowBuffers reads from each outline.
    float[] leftOutline = new float[]{jointPointLT[0], jointPointLT[1], leftInnerTop[0], leftInnerTop[1], leftInnerBottom[0], leftInnerBottom[1], jointPointLB[0], jointPointLB[1]};
    float[] rightOutline = new float[]{rightInnerTop[0], rightInnerTop[1], jointPointRT[0], jointPointRT[1], jointPointRB[0], jointPointRB[1], rightInnerBottom[0], rightInnerBottom[1]};

    buildBrowBuffers(leftOutline, rightOutline);
  }

  /**
   * The tint is kept for onInit and for onDraw's per-frame resend; the queued uniform upload runs
   * at the next draw.
   */
  public void setColor(final float[] color) {
    this.color = color;
    runOnDraw(new Runnable() {
      public void run() {
        BrowRemovalFilter.this.setColorUniform(color);
      }
    });
  }

  /**
   * The value is stored so onDraw can send it again while browProgram is bound.
   */
  public void setMixCoef(float coef) {
    mixCoef = coef;
    setFloat(mixCoefLocation, coef);
  }

  /**
   * Same as setMixCoef, for the weight between the no-brow and fair images.
   */
  public void setMixCoefBlur(float coef) {
    mixCoefBlur = coef;
    setFloat(mixCoefBlurLocation, coef);
  }

  /**
   * Deletes each of the four brow textures that was uploaded and resets its id to NO_TEXTURE, so a
   * second call deletes nothing and onDraw skips the brow pass until a new material upload.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if(materialTextureId.get() != OpenGlUtils.NO_TEXTURE) {
      GLES20.glDeleteTextures(1, new int[]{materialTextureId.get()}, 0);
      materialTextureId.set(OpenGlUtils.NO_TEXTURE);
    }
    if(noBrowTextureId.get() != OpenGlUtils.NO_TEXTURE) {
      GLES20.glDeleteTextures(1, new int[]{noBrowTextureId.get()}, 0);
      noBrowTextureId.set(OpenGlUtils.NO_TEXTURE);
    }
    if(maskTextureId.get() != OpenGlUtils.NO_TEXTURE) {
      GLES20.glDeleteTextures(1, new int[]{maskTextureId.get()}, 0);
      maskTextureId.set(OpenGlUtils.NO_TEXTURE);
    }
    if(fairTextureId.get() != OpenGlUtils.NO_TEXTURE) {
      GLES20.glDeleteTextures(1, new int[]{fairTextureId.get()}, 0);
      fairTextureId.set(OpenGlUtils.NO_TEXTURE);
    }
  }

  /**
   * Two passes each frame: the base program draws a full quad with the no-brow texture on unit 0,
   * then browProgram blends the two brow meshes over it. Nothing is drawn until the material
   * texture exists.
   */
  @Override
  public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
    GLES20.glUseProgram(getProgram());
    // Pending uploads run first, so the material check below already sees a texture queued before
    // this frame.
    runPendingOnDrawTasks();


    int err;
    if(this.materialTextureId.get() != OpenGlUtils.NO_TEXTURE) {
      err = GLES20.glGetError();
      if(err != GLES20.GL_NO_ERROR) {
        Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(err));
      }
      if(isInitialized()) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Unit 0 gets the no-brow texture whenever an input texture id is passed; the input id
        // itself is not bound.
        if(textureId != OpenGlUtils.NO_TEXTURE) {
          GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.noBrowTextureId.get());
          GLES20.glUniform1i(getUniformTexture(), 0);
        }
        err = GLES20.glGetError();
        if(err != GLES20.GL_NO_ERROR) {
          Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(err));
        }

        // Both attributes are read as 2 floats per vertex from the start of the caller's buffers;
        // a 4-vertex triangle strip covers the frame.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        err = GLES20.glGetError();
        if(err != GLES20.GL_NO_ERROR) {
          Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(err));
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());
        // With GL_ONE and GL_ONE_MINUS_SRC_ALPHA, and the brow shader always writing alpha 1.0,
        // each brow pixel replaces what the first pass left there.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(this.browProgram);
        this.runPendingOnDrawTasks();
        if(this.materialTextureId.get() != OpenGlUtils.NO_TEXTURE) {
          // Queued tasks ran at the top of draw while getProgram() was current, so the uniforms for
          // browProgram are sent again here every frame.
          GLES20.glUniform1f(mixCoefLocation, mixCoef);
          GLES20.glUniform1f(mixCoefBlurLocation, mixCoefBlur);
          GLES20.glUniform4fv(colorLocation, 1, color, 0);
          // The second float of textureBuffer is the first vertex's v coordinate. A positive value
          // such as 1 keeps the plain positions; 0 or below selects the y-negated ones.
          boolean mirror = !(textureBuffer.get(1) > 0);

          // Units 2, 4, 5 and 6 hold material, mask, no-brow and fair, leaving unit 0 from the
          // first pass untouched.
          GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.materialTextureId.get());
          GLES20.glUniform1i(materialSamplerLocation, 2);
          GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.maskTextureId.get());
          GLES20.glUniform1i(maskSamplerLocation, 4);
          GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.noBrowTextureId.get());
          GLES20.glUniform1i(noBrowSamplerLocation, 5);
          GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.fairTextureId.get());
          GLES20.glUniform1i(fairSamplerLocation, 6);
          // Left brow: 24 vertices as 8 triangles, with position, template and image coordinates
          // in one shared vertex order.
          GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, mirror ? invertedCoordsLeft : coordsLeft);
          GLES20.glEnableVertexAttribArray(positionLocation);

          GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, overlayCoordsLeft);
          GLES20.glEnableVertexAttribArray(texCoordLocation);
          GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, maskCoordsLeft);
          GLES20.glEnableVertexAttribArray(texCoord2Location);
          GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 24);

          // The right brow repeats the draw with its own buffers; the attribute arrays stay
          // enabled between the two draws.
          GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, mirror ? invertedCoordsRight : coordsRight);
          GLES20.glEnableVertexAttribArray(positionLocation);
          GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, overlayCoordsRight);
          GLES20.glEnableVertexAttribArray(texCoordLocation);
          GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, maskCoordsRight);
          GLES20.glEnableVertexAttribArray(texCoord2Location);
          GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 24);
          GLES20.glDisableVertexAttribArray(positionLocation);
          GLES20.glDisableVertexAttribArray(texCoordLocation);
          GLES20.glDisableVertexAttribArray(texCoord2Location);

          // Restores blend and depth state; only texture unit 6, the active one, is unbound.
          GLES20.glDisable(GLES20.GL_BLEND);
          GLES20.glEnable(GLES20.GL_DEPTH_TEST);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
      }
    }
  }

  /**
   * After the base program is set up, compiles browProgram and looks up its locations. It then
   * queues the stored tint, weights and images again, so they reach the new program and new
   * textures.
   */
  @Override
  public void onInit() {
    super.onInit();
    browProgram = OpenGlUtils.loadProgram(vertexShaderSource, fragmentShaderSource);
    positionLocation = GLES20.glGetAttribLocation(browProgram, "position");
    texCoordLocation = GLES20.glGetAttribLocation(browProgram, "inputTextureCoordinate");
    texCoord2Location = GLES20.glGetAttribLocation(browProgram, "inputTextureCoordinate2");
    materialSamplerLocation = GLES20.glGetUniformLocation(browProgram, "inputImageTexture");
    maskSamplerLocation = GLES20.glGetUniformLocation(browProgram, "inputImageTexture2");
    noBrowSamplerLocation = GLES20.glGetUniformLocation(browProgram, "inputImageTexture3");
    fairSamplerLocation = GLES20.glGetUniformLocation(browProgram, "inputImageTexture4");
    mixCoefLocation = GLES20.glGetUniformLocation(browProgram, "mixCOEF");
    mixCoefBlurLocation = GLES20.glGetUniformLocation(browProgram, "mixCOEFBlur");
    colorLocation = GLES20.glGetUniformLocation(browProgram, "colorRGBTexture");
    setColor(color);
    setMixCoef(mixCoef);
    setMixCoefBlur(mixCoefBlur);
    setMaterialImage(materialImage);
    setNoBrowBitmap(noBrowBitmap);
    setMaskImage(maskImage);
    setFairBitmap(fairBitmap);
  }

  /**
   * Rebuilds the mesh buffers when face point index 135 to 140 changes, or for any index when
   * force is true; other indices return false without work. Unlike updateGeometry it reads the
   * brow ends from stored points instead of faceData, does not remap the brow shape and leaves the
   * template buffers unchanged.
   */
  @Override
  public boolean shouldApply(int index, boolean force) {
    if(!force && (index < 135 || index > 140)) {
      return false;
    }
    float fixLen = 0;
    if(mode == 1) {
      fixLen = -0.027f;
    } else if(mode == 2) {
      fixLen = 0;
    } else if(mode == 3) {
      fixLen = 0.027f;
    }
    FacePoints facePoints = FacePoints.getInstance();
    float[] browExtendTemp = new float[]{(this.faceData.axisEnd[0] - this.faceData.axisStart[0]) * 0.5882f, (this.faceData.axisEnd[1] - this.faceData.axisStart[1]) * 0.5882f};
    float[] browNormal = new float[]{facePoints.getPoint(126)[0] - facePoints.getPoint(129)[0], facePoints.getPoint(126)[1] - facePoints.getPoint(129)[1]};
    // Inner anchors come from the stored points 137 and 138, so moving either point moves the
    // inner edge of its quad.
    float[] leftBrowPoint = facePoints.getPoint(137);
    float[] rightBrowPoint = facePoints.getPoint(138);
    float[] leftAnchor = new float[]{leftBrowPoint[0] + browExtendTemp[0] * 0.25f, leftBrowPoint[1] + browExtendTemp[1] * 0.25f};
    float[] rightAnchor = new float[]{rightBrowPoint[0] - browExtendTemp[0] * 0.25f, rightBrowPoint[1] - browExtendTemp[1] * 0.25f};
    // Heights are measured from the stored points 135 and 140 instead of faceData's brow points.
    float leftHeight = GeometryUtils.pointToLineDistance(facePoints.getPoint(40)[0] * ImageSize.width, facePoints.getPoint(40)[1] * ImageSize.height, facePoints.getPoint(45)[0] * ImageSize.width, facePoints.getPoint(45)[1] * ImageSize.height, facePoints.getPoint(135)[0] * ImageSize.width, facePoints.getPoint(135)[1] * ImageSize.height) * 1.2f;
    float rightHeight = GeometryUtils.pointToLineDistance(facePoints.getPoint(50)[0] * ImageSize.width, facePoints.getPoint(50)[1] * ImageSize.height, facePoints.getPoint(55)[0] * ImageSize.width, facePoints.getPoint(55)[1] * ImageSize.height, facePoints.getPoint(140)[0] * ImageSize.width, facePoints.getPoint(140)[1] * ImageSize.height) * 1.2f;
    float browHeight;
    if(rightHeight > leftHeight) {
      browHeight = rightHeight;
    } else {
      browHeight = leftHeight;
    }

    float eyeSpan = GeometryUtils.distance(facePoints.getPoint(64), facePoints.getPoint(72), ImageSize.width, ImageSize.height) * 0.5882f;

    float extendScale = browHeight / eyeSpan;
    float[] leftOuter = new float[]{leftAnchor[0] - browExtendTemp[0] * extendScale, leftAnchor[1] - browExtendTemp[1] * extendScale};
    float[] rightOuter = new float[]{rightAnchor[0] + browExtendTemp[0] * extendScale, rightAnchor[1] + browExtendTemp[1] * extendScale};

    float normalLength = GeometryUtils.distance(facePoints.getPoint(126), facePoints.getPoint(129), ImageSize.width, ImageSize.height);
    float halfHeight = browHeight * 0.75f / normalLength * 0.5f * 1.3333334f;
    float topOffset = fixLen + halfHeight;
    float bottomOffset = fixLen - halfHeight;
    float[] jointPointLT = new float[]{leftOuter[0] + browNormal[0] * topOffset, leftOuter[1] + browNormal[1] * topOffset};
    float[] jointPointLB = new float[]{leftOuter[0] + browNormal[0] * bottomOffset, leftOuter[1] + browNormal[1] * bottomOffset};
    float[] jointPointRT = new float[]{rightOuter[0] + browNormal[0] * topOffset, rightOuter[1] + browNormal[1] * topOffset};
    float[] jointPointRB = new float[]{rightOuter[0] + browNormal[0] * bottomOffset, rightOuter[1] + browNormal[1] * bottomOffset};
    float[] leftInnerTop = new float[]{leftAnchor[0] + browNormal[0] * topOffset, leftAnchor[1] + browNormal[1] * topOffset};
    float[] leftInnerBottom = new float[]{leftAnchor[0] + browNormal[0] * bottomOffset, leftAnchor[1] + browNormal[1] * bottomOffset};
    float[] rightInnerTop = new float[]{rightAnchor[0] + browNormal[0] * topOffset, rightAnchor[1] + browNormal[1] * topOffset};
    float[] rightInnerBottom = new float[]{rightAnchor[0] + browNormal[0] * bottomOffset, rightAnchor[1] + browNormal[1] * bottomOffset};
    float[] leftOutline = new float[]{jointPointLT[0], jointPointLT[1], leftInnerTop[0], leftInnerTop[1], leftInnerBottom[0], leftInnerBottom[1], jointPointLB[0], jointPointLB[1]};
    float[] rightOutline = new float[]{rightInnerTop[0], rightInnerTop[1], jointPointRT[0], jointPointRT[1], jointPointRB[0], jointPointRB[1], rightInnerBottom[0], rightInnerBottom[1]};

    // Only positions and image coordinates are rebuilt here, so the template mapping from the last
    // updateGeometry call is reused.
    buildBrowBuffers(leftOutline, rightOutline);
    return true;
  }
}
