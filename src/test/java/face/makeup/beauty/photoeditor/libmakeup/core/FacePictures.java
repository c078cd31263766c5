/*
 * Makes the test pictures and loads face points for them. face draws a skin-coloured oval filling
 * FACE on a 400×500 blue-grey ground, and noFace only the ground. loadFacePoints runs contour
 * detection on a picture, normalises each point by the picture's size, appends midpoints and
 * stores the list in FacePoints, which the makeup tests then read.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Pictures the tests make: a skin-coloured oval (the face) on a blue-grey ground, or none. */
public final class FacePictures {
    /**
     * The oval's bounds in pixels, 240 wide and 320 tall; tests build their face regions from
     * fractions of it.
     */
    public static final RectF FACE = new RectF(80, 90, 320, 410);

    private FacePictures() {
    }

    public static Bitmap face() {
        Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 90, 120));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(224, 172, 140));
        canvas.drawOval(FACE, paint);
        return bitmap;
    }

    public static Bitmap noFace() {
        Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(70, 90, 120));
        return bitmap;
    }

    /** Detects the face on the picture and puts its 133 contour points, normalised, into FacePoints. */
    public static void loadFacePoints(Bitmap bitmap) {
        // Static fields, so they hold this picture's size until something sets them again.
        ImageSize.width = bitmap.getWidth();
        ImageSize.height = bitmap.getHeight();
        Task<List<Face>> task = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL).build()).process(InputImage.fromBitmap(bitmap, 0));
        List<PointF> points = new ArrayList<>();
        task.addOnSuccessListener(faces -> {
            // Only the first face is used; on a picture with no face, such as noFace, this lookup
            // fails and points stays empty.
            for (FaceContour contour : faces.get(0).getAllContours()) {
                for (PointF p : contour.getPoints()) {
                    // Each point is divided by the picture's size, e.g. x 200 on the 400 px wide
                    // picture becomes 0.5.
                    points.add(new PointF(p.x / bitmap.getWidth(), p.y / bitmap.getHeight()));
                }
            }
        });
        // The success listener is delivered on the main thread, so idling the main looper lets it
        // fill points before the midpoints are read.
        ShadowLooper.idleMainLooper();
        // Eight midpoints are appended after the detected points, each the average of the two
        // listed indices, e.g. {60, 68} adds the point halfway between points 60 and 68.
        for (int[] pair : new int[][]{{60, 68}, {76, 84}, {36, 41}, {38, 43}, {40, 45}, {50, 55}, {48, 53}, {46, 51}}) {
            PointF a = points.get(pair[0]), b = points.get(pair[1]);
            points.add(new PointF((a.x + b.x) / 2, (a.y + b.y) / 2));
        }
        // reset comes before getInstance, so the new list goes into the instance obtained after
        // the reset.
        FacePoints.reset();
        FacePoints.getInstance().setPoints(points);
    }
}
