/*
 * Checks the filter panel under Robolectric with native graphics: each test hosts a FilterView
 * built on a grey 64×64 thumbnail in a plain activity and drives it through the Panels helpers.
 * One test waits for a filter row's icon to be replaced by a rendered bitmap; the other taps the
 * group strip and reads which filter row the pager scrolls to.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.braralia.filter.LookupItem;
import app.material.MaterialLoader;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterViewTest {

    private Activity activity;
    private Bitmap thumb;
    private FilterView view;

    @Before
    public void setUp() {
        activity = Panels.activity();
        thumb = Panels.photo(Color.GRAY);
        view = new FilterView(activity, thumb);
        // All four callbacks are empty, because the tests read the panel's own views, not what it
        // reports.
        view.setOnFilterListener(new FilterView.OnFilterListener() {
            @Override
            public void onContrastTouch(MotionEvent event) {
            }

            @Override
            public void onProgressStop(LookupItem item, int progress) {
            }

            @Override
            public void onProgressChange(LookupItem item, int progress) {
            }

            @Override
            public void onFilterSelected(LookupItem item) {
            }
        });
        Panels.host(activity, view);
    }

    @Test
    public void eachRowShowsItsFilterRenderedOnTheThumbnail() throws Exception {
        ImageView icon = Panels.row(view, R.id.pager_filter, 2).findViewById(R.id.icon);
        // The comparison is by identity, so any bitmap object other than the thumbnail passes;
        // await keeps idling the main looper for about ten seconds at most.
        assertTrue(Panels.await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != thumb));
    }

    @Test
    public void theGroupStripScrollsThePager() {
        RecyclerView pager = view.findViewById(R.id.pager_filter);
        LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();
        // At 150 px wide only a few rows fit, so the first visible position shows where the pager
        // is scrolled.
        Panels.layout(view, 150);
        assertEquals(0, manager.findFirstVisibleItemPosition());
        Panels.row(view, R.id.filter_pager_indicator, 2).performClick();
        // Panels.row relaid the view 8000 px wide to bind the strip's row, so it is laid out at
        // 150 px again before reading.
        Panels.layout(view, 150);
        // One more than group 1's item count, e.g. 11 when that group holds 10 filters.
        int coolFirst = 1 + MaterialLoader.getFilterGroups().get(1).getItemCount();
        assertEquals(coolFirst, manager.findFirstVisibleItemPosition());
    }
}
