package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.view.View;

/** Opens PanelDriver's row taps and bar drags to tests outside this package. */
public final class PanelDriverAccess {

    private PanelDriverAccess() {
    }

    /** Lays the panel out so its list rows exist. */
    public static View show(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
        return panel;
    }

    public static void tap(View panel, int listId, int position) {
        PanelDriver.tap(panel, listId, position);
    }

    public static void drag(View panel, int barId, int value) {
        PanelDriver.drag(panel, barId, value);
    }
}
