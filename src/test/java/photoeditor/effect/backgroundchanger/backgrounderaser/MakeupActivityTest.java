package photoeditor.effect.backgroundchanger.backgrounderaser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePictures;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.PAMakeupImageView;
import photoeditor.photoart.effect.photoedit.libfacedetector.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private Uri write(Bitmap bitmap) throws IOException {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the editor on the picture and waits until it shows the photo or a message. */
    private MakeupActivity open(Uri photo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeupActivity.class).setData(photo);
        MakeupActivity activity = Robolectric.buildActivity(MakeupActivity.class, intent).setup().get();
        await(() -> activity.isFinishing() || activity.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void opensAPhotoWithAFace() throws Exception {
        Bitmap photo = FacePictures.face();
        MakeupActivity activity = open(write(photo));
        PAMakeupImageView imageView = activity.findViewById(R.id.makeup_image_view);
        assertNotNull(imageView.getBitmap());
        assertEquals(photo.getWidth(), imageView.getBitmap().getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_tune).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_contrast).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_lip).isSelected());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.bottom_func_view_container)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facePointsAreTheContourPointsNormalisedPlusEightMidpoints() throws Exception {
        open(write(FacePictures.face()));
        FacePoints points = FacePoints.getInstance();
        assertEquals(141 * 2, points.getPoints().length);
        for (float v : points.getPoints()) {
            assertTrue(v > 0f && v < 1f);
        }
        int[][] pairs = {{60, 68}, {76, 84}, {36, 41}, {38, 43}, {40, 45}, {50, 55}, {48, 53}, {46, 51}};
        for (int i = 0; i < pairs.length; i++) {
            float[] a = points.getPoint(pairs[i][0]), b = points.getPoint(pairs[i][1]);
            assertArrayEquals(new float[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}, points.getPoint(133 + i), 1e-6f);
        }
        // The face oval lies on the skin-coloured oval of the picture.
        float[] top = points.getPoint(0), bottom = points.getPoint(18);
        assertEquals(FacePictures.FACE.top / 500f, top[1], 0.02f);
        assertEquals(FacePictures.FACE.bottom / 500f, bottom[1], 0.02f);
    }

    @Test
    public void aPhotoWithoutAFaceShowsTheNoFaceDialogAndOkFinishes() throws Exception {
        MakeupActivity activity = open(write(FacePictures.noFace()));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUndecodablePhotoAsksForAnotherAndFinishes() throws Exception {
        File file = folder.newFile("broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        MakeupActivity activity = open(Uri.fromFile(file));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.please_reselect_photo_tip), ShadowToast.getTextOfLatestToast());
    }
}
