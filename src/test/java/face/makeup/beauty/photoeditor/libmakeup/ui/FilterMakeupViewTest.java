/*
 * Robolectric test of FilterMakeupView over MaterialLoader's filter groups: it flattens the groups
 * into one list, finds the first locked item after item 0, and taps that row in the panel's
 * pager_filter list through PanelDriver. It then checks that the VIP tip turns visible and that
 * EditorListener records no onFilterSelectedChanged call. EditorListener passes each
 * onFilterSelected on to FilterListenerStub.notifyFilterChanged, so whether the changed callback
 * fires is decided inside that stub.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.show;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import app.braralia.filter.BaseItem;
import app.braralia.filter.LookupItem;
import app.material.MaterialGroup;
import app.material.MaterialLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * The colour filter panel over MaterialLoader's filter groups: a locked filter shows the VIP tip
 * and does not reach the editor's onFilterSelectedChanged (a free one: the colour filter job).
 */
@RunWith(RobolectricTestRunner.class)
public class FilterMakeupViewTest {

    /** Implements onFilterSelected as the editor does, by handing it to FilterListenerStub. */
    private static class EditorListener implements FilterMakeupView.OnFilterListener {
        /**
         * Gets one "selected <position>" entry for each onFilterSelectedChanged call; an empty
         * list means the callback never ran.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onFilterSelected(LookupItem item, int position) {
            // Passes the listener itself along with the item and position, so the stub can call
            // back into onFilterSelectedChanged.
            FilterListenerStub.notifyFilterChanged(this, item, position);
        }

        @Override
        public void onFilterSelectedChanged(LookupItem item, int position) {
            calls.add("selected " + position);
        }

        @Override
        public void onFilterIntensityChanged(LookupItem item, int value) {
        }
    }

    @Test
    public void lockedFilterShowsVipTipAndIsNotApplied() {
        Activity activity = PanelDriver.activity();
        MaterialLoader.load(activity);
        List<BaseItem> items = new ArrayList<>();
        // Adds every group's items in group order; the index found below is then tapped as a row
        // position, so this flat order is taken to match the panel's rows.
        for (MaterialGroup group : MaterialLoader.getFilterGroups()) {
            items.addAll(group.getItems());
        }
        // The scan starts at 1, so item 0 is never picked; the loop stops at the first locked item
        // and throws IndexOutOfBoundsException if it runs past the end.
        int locked = 1;
        while (!items.get(locked).isLocked(activity)) {
            locked++;
        }
        // A blank 64×64 bitmap serves as the panel's photo.
        FilterMakeupView panel = new FilterMakeupView(activity, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        EditorListener listener = new EditorListener();
        panel.setOnFilterListener(listener);
        show(activity, panel);

        View vipTip = panel.findViewById(R.id.view_vip_tip);
        // The tip is hidden before any tap, so its later visibility comes from the locked row.
        assertEquals(View.GONE, vipTip.getVisibility());
        tap(panel, R.id.pager_filter, locked);
        assertEquals(View.VISIBLE, vipTip.getVisibility());
        assertTrue(listener.calls.isEmpty());
    }
}
