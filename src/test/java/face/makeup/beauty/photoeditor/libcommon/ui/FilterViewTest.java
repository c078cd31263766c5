package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import app.braralia.filter.LookupItem;
import app.material.MaterialLoader;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterViewTest {

    private Activity activity;
    private Bitmap thumb;
    private FilterView view;
    /** What the square canvas would render: the selected item's lookup filter. */
    private GPUImageFilter applied;
    private int selections;

    @Before
    public void setUp() {
        activity = Panels.activity();
        thumb = Panels.photo(Color.GRAY);
        view = new FilterView(activity, thumb);
        view.setOnFilterListener(new FilterView.OnFilterListener() {
            @Override
            public void onContrastTouch(MotionEvent event) {
            }

            @Override
            public void onProgressStop(LookupItem item, int progress) {
            }

            @Override
            public void onProgressChange(LookupItem item, int progress) {
                applied = item.createLookupFilter(activity);
            }

            @Override
            public void onFilterSelected(LookupItem item) {
                selections++;
                applied = item == null ? null : item.createLookupFilter(activity);
            }
        });
        Panels.host(activity, view);
    }

    static float intensity(GPUImageFilter filter) throws Exception {
        Field field = GPUImageLookupFilter.class.getDeclaredField("intensity");
        field.setAccessible(true);
        return field.getFloat(filter);
    }

    @Test
    public void choosingAFilterAppliesItsLutAtNinetyAndTheBarSetsIt() throws Exception {
        Panels.click(view, R.id.pager_filter, 1);
        LookupItem warm = view.getCurSelectedFilterRes();
        assertSame(MaterialLoader.getFilterGroups().get(1).getFirstItem(), warm);
        assertTrue(applied instanceof GPUImageLookupFilter);
        assertEquals(0.9f, intensity(applied), 1e-6);
        assertEquals(View.VISIBLE, view.findViewById(R.id.seekbar_adjust_filter_progress).getVisibility());
        assertEquals(90, Panels.progress(view, R.id.seekbar_adjust_filter_progress));

        Panels.drag(view, R.id.seekbar_adjust_filter_progress, 40);
        assertEquals(40, warm.getIntensity());
        assertEquals(0.4f, intensity(applied), 1e-6);

        Panels.click(view, R.id.pager_filter, 0);
        assertEquals(2, selections);
        assertNull(applied);
        assertEquals(View.GONE, view.findViewById(R.id.seekbar_adjust_filter_progress).getVisibility());
    }

    @Test
    public void eachRowShowsItsFilterRenderedOnTheThumbnail() throws Exception {
        ImageView icon = Panels.row(view, R.id.pager_filter, 2).findViewById(R.id.icon);
        Panels.await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != thumb);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertNotSame(thumb, shown);
        assertEquals(thumb.getWidth(), shown.getWidth());
    }

    @Test
    public void theGroupStripScrollsThePager() {
        RecyclerView pager = view.findViewById(R.id.pager_filter);
        LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();
        Panels.layout(view, 150);
        assertEquals(0, manager.findFirstVisibleItemPosition());
        Panels.row(view, R.id.filter_pager_indicator, 2).performClick();
        Panels.layout(view, 150);
        int coolFirst = 1 + MaterialLoader.getFilterGroups().get(1).getItemCount();
        assertEquals(coolFirst, manager.findFirstVisibleItemPosition());
    }
}
