package face.makeup.beauty.photoeditor.libmakeup.ui;

import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.drag;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.show;
import static face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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
 * The colour filter panel over MaterialLoader's filter groups: a free filter reaches the editor's
 * onFilterSelectedChanged with the default intensity 90; a locked one shows the VIP tip instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterMakeupViewTest {

    /** Implements onFilterSelected as the editor does, by handing it to FilterListenerStub. */
    private static class EditorListener implements FilterMakeupView.OnFilterListener {
        final List<String> calls = new ArrayList<>();
        LookupItem picked;
        int intensity = -1;

        @Override
        public void onFilterSelected(LookupItem item, int position) {
            FilterListenerStub.notifyFilterChanged(this, item, position);
        }

        @Override
        public void onFilterSelectedChanged(LookupItem item, int position) {
            calls.add("selected " + position);
            picked = item;
        }

        @Override
        public void onFilterIntensityChanged(LookupItem item, int value) {
            intensity = value;
        }
    }

    @Test
    public void freeFilterIsAppliedAndLockedFilterShowsVipTip() {
        Activity activity = PanelDriver.activity();
        MaterialLoader.load(activity);
        List<BaseItem> items = new ArrayList<>();
        for (MaterialGroup group : MaterialLoader.getFilterGroups()) {
            items.addAll(group.getItems());
        }
        int free = -1;
        int locked = -1;
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).isLocked(activity)) {
                locked = locked < 0 ? i : locked;
            } else {
                free = free < 0 ? i : free;
            }
        }
        FilterMakeupView panel = new FilterMakeupView(activity, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        EditorListener listener = new EditorListener();
        panel.setOnFilterListener(listener);
        show(activity, panel);

        tap(panel, R.id.pager_filter, free);
        assertEquals("selected " + free, listener.calls.get(0));
        assertSame(items.get(free), listener.picked);
        assertEquals(90, listener.intensity);
        drag(panel, R.id.seekbar_adjust_filter_progress, 35);
        assertEquals(35, listener.intensity);

        View vipTip = panel.findViewById(R.id.view_vip_tip);
        assertEquals(View.GONE, vipTip.getVisibility());
        tap(panel, R.id.pager_filter, locked);
        assertEquals(View.VISIBLE, vipTip.getVisibility());
        assertEquals(1, listener.calls.size());
        assertFalse(listener.picked.isLocked(activity));
    }
}
