package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * Hosts a square editor panel in a plain activity and drives it as a user would; its drag and wait
 * serve every test.
 */
public final class Panels {

    private Panels() {
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends View> T host(Activity activity, T panel) {
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        return panel;
    }

    /** Lays the view out wide, so every row of its lists is bound. */
    static void layout(View view) {
        layout(view, 8000);
    }

    static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    static View row(View panel, int listId, int position) {
        layout(panel);
        RecyclerView list = panel.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View panel, int listId, int position) {
        row(panel, listId, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user's drag of the bar inside one of the count seek bars to the progress, then release. */
    public static void drag(View panel, int barId, int progress) {
        SeekBar seekBar = panel.findViewById(barId).findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        listener.onProgressChanged(seekBar, progress, true);
        listener.onStopTrackingTouch(seekBar);
    }

    public static int progress(View panel, int barId) {
        return ((SeekBar) panel.findViewById(barId).findViewById(R.id.seekbar)).getProgress();
    }

    /**
     * Runs the main looper until the condition holds (work finishing on a worker thread), for at
     * most about ten seconds; answers whether it holds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
