/*
 * Drives AdjustView's adjustment list, its one-sided and two-sided bars and its change callback.
 * Each test captures the filter group and every changed flag passed to onAdjustChanged. Filter
 * values are read by reflection from private float fields. Selecting a row shows one of the two
 * bars, and onProgressChanged and onStopTrackingTouch are called directly as a drag would.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
public class AdjustViewTest {

    private AdjustView view;
    /**
     * Records the changed flag of each onAdjustChanged call, in order.
     */
    private final List<Boolean> changes = new ArrayList<>();
    private GPUImageFilterGroup group;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AdjustView(activity);
        activity.setContentView(view);
        view.setOnAdjustListener(new AdjustView.OnAdjustListener() {
            @Override
            public void onContrastTouch(MotionEvent e) {
            }

            @Override
            public void onAdjustChanged(GPUImageFilterGroup filter, boolean changed) {
                // The same group comes back on each call, so the last one seen is the current
                // state.
                group = filter;
                changes.add(changed);
            }
        });
    }

    private void select(int position) {
        RecyclerView list = view.findViewById(R.id.adjust_list);
        // A 2000 px wide list lays out every row, so the holder for any position exists before it
        // is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private SeekBar bar(int id) {
        // Each bar layout wraps a SeekBar that has the id seekbar.
        return view.findViewById(id).findViewById(R.id.seekbar);
    }

    private static float value(GPUImageFilter filter, String name) throws Exception {
        // Filter values are private fields, so they are read by reflection; the field name must
        // match the GPUImage filter class exactly.
        Field field = filter.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(filter);
    }

    @Test
    public void eachAdjustmentMapsTheBarOntoItsFilterRange() throws Exception {
        // AdjustItemProvider's order; the filter's field, its value at 0 and at 100.
        Object[][] ranges = {
                {"brightness", -0.5f, 0.5f}, {"contrast", 0f, 2f}, {"saturation", 0f, 2f},
                {"exposure", -1f, 1f}, {"tint", -100f, 100f}, {"highlights", 1f, 0f},
                {"shadows", 0f, 1f}, {"sharpness", -4f, 4f}};
        for (int i = 0; i < ranges.length; i++) {
            select(i);
            // Highlights and shadows use the one-sided bar; all other rows use the two-sided one.
            boolean single = i == 5 || i == 6;
            int barId = single ? R.id.seekbar_adjust_progress : R.id.double_seekbar_adjust_progress;
            assertEquals(View.VISIBLE, view.findViewById(barId).getVisibility());
            // Progress 0 and 100 are the two ends of the bar, so they must give the ends of each
            // filter's range.
            view.onProgressChanged(bar(barId), 0, true);
            // Filters are added in the order the rows are first moved, so filter i belongs to row
            // i.
            GPUImageFilter filter = group.getFilters().get(i);
            assertEquals((Float) ranges[i][1], value(filter, (String) ranges[i][0]), 0.001f);
            view.onProgressChanged(bar(barId), 100, true);
            assertEquals((Float) ranges[i][2], value(filter, (String) ranges[i][0]), 0.001f);
        }
        assertEquals(8, group.getFilters().size());
        // Eight rows moved twice each give 16 calls, of which the first move of each row reports
        // true.
        assertEquals(8, group.getMergedFilters().size());
        // Rows show the adjustment's name (stored as the resource name, not in place of the icon).
        RecyclerView list = view.findViewById(R.id.adjust_list);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals(view.getContext().getString(R.string.adjust_brightness), name.getText().toString());
        // Only the first move of each type adds a filter.
        assertEquals(16, changes.size());
        assertEquals(8, changes.stream().filter(c -> c).count());
    }

    @Test
    public void releaseInTheNeutralBandRemovesTheFilter() {
        SeekBar doubleBar = bar(R.id.double_seekbar_adjust_progress);
        // A new view starts on brightness with the two-sided bar shown, and 52 lies outside the
        // neutral band, so the filter stays and the contrast button is shown.
        view.onProgressChanged(doubleBar, 52, true);
        view.onStopTrackingTouch(doubleBar);
        assertEquals(1, group.getFilters().size());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_contrast).getVisibility());

        // 49 lies inside the neutral band, so releasing there removes the filter and snaps the bar
        // back to its middle, 50.
        view.onProgressChanged(doubleBar, 49, true);
        view.onStopTrackingTouch(doubleBar);
        assertTrue(group.getFilters().isEmpty());
        assertTrue(group.getMergedFilters().isEmpty());
        assertEquals(50, doubleBar.getProgress());
        assertFalse(view.findViewById(R.id.btn_contrast).getVisibility() == View.VISIBLE);

        // Shadow's neutral band is 0..1 on the one-sided bar.
        select(6);
        SeekBar singleBar = bar(R.id.seekbar_adjust_progress);
        // On the one-sided bar 2 keeps the shadows filter, while 1 falls in the band and removes
        // it.
        view.onProgressChanged(singleBar, 2, true);
        view.onStopTrackingTouch(singleBar);
        GPUImageFilter shadow = group.getFilters().get(0);
        view.onProgressChanged(singleBar, 1, true);
        view.onStopTrackingTouch(singleBar);
        assertFalse(group.getFilters().contains(shadow));
        // Removing a filter is reported as a change.
        assertSame(Boolean.TRUE, changes.get(changes.size() - 1));
    }

    @Test
    public void whileABarIsDraggedItsBubbleFollowsTheThumbAndShowsTheValue() {
        // Running the looper lets the view lay out, so the SeekBar has a width for the touch
        // points.
        ShadowLooper.idleMainLooper();
        View bar = view.findViewById(R.id.double_seekbar_adjust_progress);
        SeekBar seekBar = bar.findViewById(R.id.seekbar);
        View bubble = bar.findViewById(R.id.txt_progress_bg);
        TextView number = bar.findViewById(R.id.txt_progress);
        float y = seekBar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The press starts at the middle of the bar and moves to its right end.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, seekBar.getWidth() - 1, y, 0));
        // The double bar's value runs from -50 to 50 around its middle.
        assertEquals(seekBar.getProgress() - 50 + "", number.getText().toString());
        // The bubble is moved right to follow the thumb.
        assertTrue(bubble.getTranslationX() > 0);
        int[] bubbleAt = new int[2], numberAt = new int[2];
        bubble.getLocationOnScreen(bubbleAt);
        number.getLocationOnScreen(numberAt);
        assertTrue(number.isShown());
        // The number must sit inside the bubble horizontally.
        assertTrue(numberAt[0] >= bubbleAt[0] && numberAt[0] + number.getWidth() <= bubbleAt[0] + bubble.getWidth());
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, y, 0));
        // After release the number is hidden again.
        assertFalse(number.isShown());
    }
}
