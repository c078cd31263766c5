package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.braralia.filter.BaseItem;
import app.braralia.filter.LookupItem;
import app.material.MaterialGroup;
import app.material.MaterialLoader;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipActivity;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipTipTest {

    private final List<BaseItem> applied = new ArrayList<>();

    /** The panel and the tip in one screen, as the square editor's layout holds them. */
    private PAVipTipView host(Activity activity, BaseFuncView panel) {
        PAVipTipView tip = new PAVipTipView(activity, null);
        tip.setVisibility(View.GONE);
        tip.setActivity(activity);
        panel.setVipTipView(tip);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(panel);
        screen.addView(tip);
        Panels.host(activity, screen);
        return tip;
    }

    @Test
    public void lockedFilterShowsTheTipAndTheFreeAdUnlocksItsGroup() {
        Activity activity = Panels.activity();
        FilterView view = new FilterView(activity, Panels.photo(Color.GRAY));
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
                applied.add(item);
            }
        });
        PAVipTipView tip = host(activity, view);
        MaterialGroup cool = MaterialLoader.getFilterGroups().get(2);
        int coolFirst = 1 + MaterialLoader.getFilterGroups().get(1).getItemCount();

        Panels.click(view, R.id.pager_filter, coolFirst);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Cool Filters", ((TextView) tip.findViewById(R.id.txt_unlock_describe)).getText().toString());
        assertEquals(0, applied.size());

        tip.findViewById(R.id.ly_free_try).performClick();
        assertEquals(PAVipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tip.findViewById(R.id.ly_free_ad).performClick();
        assertSame(cool.getFirstItem(), applied.get(0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tip.getVisibility());

        // The whole group is free for 24 hours now.
        Panels.click(view, R.id.pager_filter, coolFirst + 1);
        assertSame(cool.getItems().get(1), applied.get(1));
    }

    @Test
    public void lockedBackgroundShowsTheTip() {
        Activity activity = Panels.activity();
        BackgroundView view = new BackgroundView(activity, BackgroundView.BgType.SquareBgType);
        view.setOnBgListener(applied::add);
        PAVipTipView tip = host(activity, view);
        // Stripes (group 2) locks its items 2 and 3; group 0 holds 36 colours and Dots 4 patterns.
        Panels.click(view, R.id.pager_bg, 36 + 4 + 2);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Stripes Backgrounds", ((TextView) tip.findViewById(R.id.txt_unlock_describe)).getText().toString());
        assertEquals(0, applied.size());
        Panels.click(view, R.id.pager_bg, 36 + 4 + 1);
        assertEquals(1, applied.size());
    }
}
