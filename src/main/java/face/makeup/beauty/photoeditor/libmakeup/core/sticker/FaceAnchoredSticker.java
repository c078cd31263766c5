package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;

/**
 * Transforms the sticker based on the face feature points.
 */
public class FaceAnchoredSticker extends BaseSticker {

    private FacePoints faceData = FacePoints.getInstance();

    public FaceAnchoredSticker(Context context) {
        super(context);
    }

    @Override
    public Matrix computeInitialMatrix() {

        // Place the sticker around face point 126, then scale it to the face
        // size and rotate it around that point.
        Bitmap bitmap = getState().getBitmap();
        Matrix matrix = new Matrix();

        // figure out required translation, scale, rotation
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();

        // Scale the bitmap slightly larger than the face size
        float scaleWidth = getBaseSize() * 1.03f;

        // Keeps the bitmap's aspect ratio. For example, a 200x300 bitmap with a base size of 100
        // gives scaleWidth 103 and scaleHeight 154.5.
        float ratio = imageHeight * 1.0f / imageWidth;
        float scaleHeight = ratio * scaleWidth;

        float[] noseTop = scalePoint(faceData.getPoint(126));

        // compute offset
        float offsetX = (noseTop[0] - (scaleWidth * 0.5f));
        float offsetY = (noseTop[1] - (scaleHeight * 0.43f));

        // Compute scale factor
        float scaleFactor = scaleWidth / imageWidth;

        // Translating first puts the bitmap's top-left at the offset. Scaling about that same
        // point keeps the corner fixed, so the horizontal middle and the point 43% down land on
        // face point 126.
        matrix.postTranslate(offsetX, offsetY);
        matrix.postScale(scaleFactor, scaleFactor, offsetX, offsetY);
        // Rotating last, about point 126, leaves that point fixed.
        matrix.postRotate(getRotation(), noseTop[0], noseTop[1]);

        return matrix;
    }
}
