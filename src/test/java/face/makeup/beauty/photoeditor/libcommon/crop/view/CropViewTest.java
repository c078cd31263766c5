/*
 * Builds a CropView over a photo file, gives it a fixed 400x800 layout and drives it through its
 * ratio list and confirm button. One test reads the bitmap passed to onConfirm; another checks
 * that a file that cannot be read gives no crop.
 */
package face.makeup.beauty.photoeditor.libcommon.crop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropViewTest {

    /**
     * Writes a solid blue PNG of the given size to the cache dir and returns its file URI; the
     * size goes into the name, so photos of different sizes do not overwrite each other.
     */
    static Uri writePhoto(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private CropView showCrop(Activity activity, Uri uri) {
        CropView view = new CropView(activity, uri);
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        view.show(activity);
        // The view is measured and laid out by hand so it has a 400x800 size before the looper
        // runs what it posted.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        ShadowLooper.idleMainLooper();
        return view;
    }

    private void clickRatio(CropView view, int index) {
        RecyclerView list = view.findViewById(R.id.crop_ratio_list);
        // A 4000 px wide list lets every ratio row be laid out, so the holder looked up by
        // position exists and can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    @Test
    public void freeRatioCropsTheWholePhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropView view = showCrop(activity, writePhoto(300, 150));
        // A one-slot array lets the anonymous listener hand the bitmap back to the test.
        Bitmap[] result = new Bitmap[1];
        view.setOnCropBarClickListner(new CropView.OnCropBarClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(Bitmap bitmap) {
                result[0] = bitmap;
            }
        });

        // Row 1 is "Free": the whole photo (a fixed ratio is the square editor's crop job test).
        clickRatio(view, 1);
        // With the Free ratio the confirmed bitmap keeps the photo's full 300x150 size.
        view.findViewById(R.id.btn_crop_confirm).performClick();
        assertEquals(300, result[0].getWidth());
        assertEquals(150, result[0].getHeight());
    }

    @Test
    public void photoThatCannotBeReadGivesNoCrop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropView view = showCrop(activity, Uri.fromFile(new File("/nonexistent/photo.png")));
        // The path does not exist, so crop() returns null.
        assertNull(view.crop());
    }
}
