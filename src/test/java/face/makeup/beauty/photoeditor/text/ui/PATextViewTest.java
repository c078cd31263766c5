package face.makeup.beauty.photoeditor.text.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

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
import sticker.TextStickerView;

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
        ShadowLooper.idleMainLooper();
    }

    /** The newest panel; the test stands in for the keyboard by giving the list area a height. */
    private TextEditPanel panel() {
        TextEditPanel panel = (TextEditPanel) textView.getChildAt(textView.getChildCount() - 1);
        panel.findViewById(R.id.list_layout).getLayoutParams().height = 300;
        panel.requestLayout();
        ShadowLooper.idleMainLooper();
        return panel;
    }

    @Test
    public void typedTextWithFontAndShadowBecomesATextStickerAndReopens() {
        textView.addNewText();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, canvas.getVisibility());
        TextEditPanel panel = panel();
        panel.getEditText().setText("Hello");

        panel.findViewById(R.id.btn_bottom_text).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView fonts = panel.findViewById(R.id.font_list);
        fonts.getChildAt(2).performClick();
        FontItem font = FontManager.getFonts(activity).get(2);
        assertSame(font.getTypeface(), panel.getEditText().getTypeface());

        panel.findViewById(R.id.btn_bottom_adjust).performClick();
        panel.findViewById(R.id.switch_text_shadow).performClick();

        panel.findViewById(R.id.btn_bottom_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, canvas.getVisibility());
        assertEquals(1, canvas.getStickers().size());
        TextStickerView sticker = (TextStickerView) canvas.getStickers().get(0);
        assertEquals("Hello", sticker.getText().getText());
        assertEquals(2, sticker.getText().getFontIndex());
        assertTrue(sticker.getText().isShadow());
        int width = sticker.getIcon().getBitmap().getWidth();

        // Tapping the sticker reopens the editor on its text; the edit changes the same sticker.
        float[] c = sticker.getState().getMatrix().getCenter();
        long t = SystemClock.uptimeMillis();
        canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c[0], c[1], 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1, textView.getChildCount());
        panel = panel();
        assertEquals("Hello", panel.getEditText().getText().toString());
        panel.getEditText().append(", world");
        panel.findViewById(R.id.btn_bottom_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, canvas.getStickers().size());
        assertTrue(sticker.getIcon().getBitmap().getWidth() > width);
    }

    @Test
    public void lockedFontShowsTheTipAndKeepsTheFont() {
        FontItem font = FontManager.getFonts(activity).get(3);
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
        panel.findViewById(R.id.btn_bottom_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(canvas.getStickers().isEmpty());
    }
}
