package face.makeup.beauty.photoeditor.libmakeup.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Drives a makeup panel as a user would (tap a list row, drag a bar).
 */
final class PanelDriver {

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the panel full screen and runs its posted defaults. */
    static <T extends View> T show(Activity activity, T panel) {
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        PanelDriverAccess.show(panel);
        return panel;
    }

    /** The row view at position, the list laid out wide enough to hold every row. */
    static View row(View panel, int listId, int position) {
        RecyclerView list = panel.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View panel, int listId, int position) {
        row(panel, listId, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user drag of the bar inside a PACount*SeekBar that ends at value. */
    static void drag(View panel, int barId, int value) {
        SeekBar seekBar = panel.findViewById(barId).findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(seekBar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(seekBar);
        seekBar.setProgress(value);
        l.onProgressChanged(seekBar, value, true);
        l.onStopTrackingTouch(seekBar);
    }
}
