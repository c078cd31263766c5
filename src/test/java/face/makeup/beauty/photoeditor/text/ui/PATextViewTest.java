/*
 * Exercises PATextView on a plain activity. setUp places a 320 x 320 StickerView canvas, the text
 * view and a hidden VIP tip in one FrameLayout, and wires the tip and canvas into the text view
 * before any test adds text. Each test adds a new text, takes the newest TextEditPanel, and checks
 * either that a locked font only raises the tip or that closing an empty text leaves the canvas
 * without stickers.
 */
package face.makeup.beauty.photoeditor.text.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import face.makeup.beauty.photoeditor.libtext.R;
import face.makeup.beauty.photoeditor.text.ui.edit.TextEditPanel;
import font.FontItem;
import font.FontManager;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PATextViewTest {
    private Activity activity;
    private StickerView canvas;
    private PATextView textView;
    private PAVipTipView tip;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        canvas = new StickerView(activity);
        root.addView(canvas, 320, 320);
        textView = new PATextView(activity, null);
        root.addView(textView);
        tip = new PAVipTipView(activity, null);
        tip.setVisibility(View.GONE);
        root.addView(tip);
        textView.setVipTipView(tip);
        textView.setStickerView(canvas);
        // Runs work posted while the views were wired, so tests start from a settled tree.
        ShadowLooper.idleMainLooper();
    }

    /** The newest panel; the test stands in for the keyboard by giving the list area a height. */
    private TextEditPanel panel() {
        // Panels are added as children of the text view, so the last child is the one addNewText
        // just created.
        TextEditPanel panel = (TextEditPanel) textView.getChildAt(textView.getChildCount() - 1);
        // 300 px gives the list area room, so its rows are laid out and can be found with
        // getChildAt.
        panel.findViewById(R.id.list_layout).getLayoutParams().height = 300;
        panel.requestLayout();
        ShadowLooper.idleMainLooper();
        return panel;
    }

    @Test
    public void lockedFontShowsTheTipAndKeepsTheFont() {
        FontItem font = FontManager.getFonts(activity).get(3);
        // The font is enabled only for this test and disabled again in finally, so later tests see
        // it unchanged even when an assertion fails.
        font.setEnabled(true);
        try {
            textView.addNewText();
            ShadowLooper.idleMainLooper();
            TextEditPanel panel = panel();
            panel.findViewById(R.id.btn_bottom_text).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView fonts = panel.findViewById(R.id.font_list);
            assertEquals(View.VISIBLE, fonts.getChildAt(3).findViewById(R.id.txt_lock_flag_view).getVisibility());
            fonts.getChildAt(3).performClick();
            assertEquals(View.VISIBLE, tip.getVisibility());
            // The font index is still 0, so tapping the locked font did not apply it.
            assertEquals(0, panel.getEditText().getTextDrawer().getFontIndex());
        } finally {
            font.setEnabled(false);
        }
    }

    @Test
    public void emptyTextAddsNoSticker() {
        textView.addNewText();
        ShadowLooper.idleMainLooper();
        TextEditPanel panel = panel();
        // Closing the panel with no typed text must not add a sticker.
        panel.findViewById(R.id.btn_bottom_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(canvas.getStickers().isEmpty());
    }
}
