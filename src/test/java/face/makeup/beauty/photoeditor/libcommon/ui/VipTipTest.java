package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

import app.braralia.filter.BaseItem;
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
        // The free ad applies the locked pattern and refreshes the list; a tap that lands before
        // the list is laid out again is dropped.
        View row = Panels.row(view, R.id.pager_bg, 36 + 4 + 1);
        Panels.click(view, R.id.pager_bg, 36 + 4 + 2);
        tip.findViewById(R.id.ly_free_ad).performClick();
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, applied.size());
    }
}
