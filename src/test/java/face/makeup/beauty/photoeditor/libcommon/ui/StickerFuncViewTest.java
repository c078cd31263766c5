/*
 * Tests that a sticker from a locked group is held back behind the VIP tip and added once the
 * tip's free-ad choice is taken. setUp places a 400×400 StickerView, a hidden PAVipTipView and the
 * sticker panel in one FrameLayout. The panel's listener loads the picked item's texture and adds
 * it to the canvas as a bitmap sticker, so the canvas's sticker count shows whether a pick went
 * through. firstSticker finds the page in view and returns its first row.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.material.MaterialLoader;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerFuncViewTest {
    private StickerView canvas;
    private PAVipTipView tip;
    private StickerFuncView panel;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        canvas = new StickerView(activity);
        root.addView(canvas, 400, 400);
        tip = new PAVipTipView(activity, null);
        tip.setVisibility(View.GONE);
        root.addView(tip);
        panel = new StickerFuncView(activity);
        panel.setVipTipView(tip);
        panel.setOnStickerListener(item -> canvas.addBitmapSticker(item.loadTexture(activity)));
        root.addView(panel);
        ShadowLooper.idleMainLooper();
    }

    private View firstSticker() {
        ViewPager pager = panel.findViewById(R.id.pager_sticker);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager places page i at left i × width, so the child whose left equals
            // currentItem × width is the page on screen; with no match page stays null and the
            // lookup below throws.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                page = child;
            }
        }
        RecyclerView list = page.findViewById(R.id.content_list);
        return list.getChildAt(0);
    }

    @Test
    public void lockedGroupShowsTheTipAndTheFreeAdUnlockAddsTheSticker() {
        RecyclerView indicators = panel.findViewById(R.id.pager_indicator);
        // Child 1 of the strip, by child index rather than adapter position; idling then lets the
        // pager move to page 1.
        indicators.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = panel.findViewById(R.id.pager_sticker);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(MaterialLoader.getStickerGroups().get(1).isLocked());

        firstSticker().performClick();
        // The locked pick shows the tip and adds nothing yet.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, canvas.getStickers().size());

        tip.findViewById(R.id.ly_free_ad).performClick();
        assertEquals(1, canvas.getStickers().size());
    }
}
