package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives a makeup panel as a user would (tap a list row); bars are dragged with Panels.drag.
 */
public final class PanelDriver {

    private PanelDriver() {
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the panel full screen and runs its posted defaults. */
    static <T extends View> T show(Activity activity, T panel) {
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        show(panel);
        return panel;
    }

    /** Lays the panel out so its list rows exist. */
    public static View show(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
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

    public static void tap(View panel, int listId, int position) {
        row(panel, listId, position).performClick();
        ShadowLooper.idleMainLooper();
    }
}
