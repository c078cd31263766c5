/*
 * Robolectric tests of SquareActivity's sticker, text and drawing tools, using
 * SquareActivityTest's helpers to open a 200×200 two-colour picture and press bottom-bar buttons.
 * Results are read from the canvas' StickerView and GraffitiView, and from
 * PASquareView.renderToBitmap at the view's own size, so pixel checks line up with view
 * coordinates. The text test drives the editor as a user would: a touch to focus the field, key
 * events through the activity, taps on the font and adjust tabs, a slow drag of the colour
 * Gallery, then close. It then taps the new sticker to reopen the editor and edits the same text
 * again.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.canvas;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.clickListItem;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.open;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.press;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.settle;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.touch;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import face.makeup.beauty.photoeditor.libcommon.ui.GraffitiFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.StickerFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;
import face.makeup.beauty.photoeditor.libsquare.R;
import face.makeup.beauty.photoeditor.text.ui.PATextView;
import face.makeup.beauty.photoeditor.text.ui.edit.TextEditPanel;
import font.FontManager;
import lib.textedit.core.common.data.gallery.ColorGallery;
import photo.editor.lib.base.square.graffiti.GraffitiView;
import photoeditor.effect.backgroundchanger.backgrounderaser.SquareActivity;
import photoeditor.effect.presets.ColorSwatchProvider;
import sticker.StickerView;
import sticker.TextStickerView;

/** Square editor part 3: stickers, text and drawing from SquareActivity's bottom bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareDrawJobsTest {

    @Test
    public void stickerPanelPutsTheTappedStickerOnTheCanvasAndTheSavedPicture() throws Exception {
        SquareActivity activity = open(writePhoto(200, 200));
        PASquareView square = canvas(activity);
        int w = square.getStickerView().getWidth(), h = square.getStickerView().getHeight();
        // Centre pixel before any sticker exists, compared with the render once the sticker is
        // added.
        int before = square.renderToBitmap(w, h).getPixel(w / 2, h / 2);

        StickerFuncView stickers = press(activity, R.id.btn_sticker, StickerFuncView.class);
        ViewPager pager = stickers.findViewById(R.id.pager_sticker);
        // First page of the sticker pager; row 0 on it is the sticker tapped.
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        clickListItem(page.findViewById(R.id.content_list), 0);
        settle();

        assertEquals(1, square.getStickerView().getStickers().size());
        // A changed centre pixel shows that the sticker is drawn into the rendered picture.
        assertNotEquals(before, square.renderToBitmap(w, h).getPixel(w / 2, h / 2));
    }

    /** Types text as a user on the keyboard: key events to the activity, which sends them to the focused field. */
    private static void type(SquareActivity activity, String text) {
        // getEvents turns each character into the key down and up events of the virtual keyboard
        // map, with modifier keys where the character needs them.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            activity.dispatchKeyEvent(key);
        }
    }

    @Test
    public void textButtonOpensTheEditorAndDoneLeavesATextStickerThatReopens() throws Exception {
        SquareActivity activity = open(writePhoto(200, 200));
        activity.findViewById(R.id.btn_text).performClick();
        settle();
        PATextView textView = activity.findViewById(R.id.instaTextView3);
        TextEditPanel editor = (TextEditPanel) textView.getChildAt(0);
        // The keyboard takes the window's bottom; the field fills the rest above the tab bar. The user
        // taps it and types.
        assertTrue(editor.getEditText().getHeight() > 0);
        editor.getEditText().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        editor.getEditText().dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        type(activity, "Square");
        assertEquals("Square", editor.getEditText().getText().toString());

        // The font list takes the height the keyboard took.
        editor.findViewById(R.id.btn_bottom_text).performClick();
        settle();
        ((RecyclerView) editor.findViewById(R.id.font_list)).getChildAt(2).performClick();
        assertSame(FontManager.getFonts(activity).get(2).getTypeface(), editor.getEditText().getTypeface());
        editor.findViewById(R.id.btn_bottom_adjust).performClick();
        settle();
        editor.findViewById(R.id.switch_text_shadow).performClick();
        // A slow drag (no fling) of the colour strip, by whole swatches, brings a later colour under
        // the pointer.
        Gallery colours = editor.findViewById(R.id.gallery_color);
        int before = colours.getSelectedItemPosition();
        // Drags left by three swatch widths from the middle, e.g. 3 × 60 = 180 px for 60 px
        // swatches, so a later colour moves to the centre.
        float x = colours.getWidth() / 2f, x2 = x - 3 * colours.getSelectedView().getWidth();
        long t = SystemClock.uptimeMillis();
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The 500 ms between steps keeps the drag slow, so it is not taken as a fling.
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x2, 10, 0));
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x2, 10, 0));
        settle();
        int colour = colours.getSelectedItemPosition();
        assertTrue(colour > before);
        editor.findViewById(R.id.btn_bottom_close).performClick();
        settle();

        StickerView stickers = canvas(activity).getStickerView();
        assertEquals(1, stickers.getStickers().size());
        TextStickerView sticker = (TextStickerView) stickers.getStickers().get(0);
        assertEquals("Square", sticker.getText().getText());
        assertEquals(2, sticker.getText().getFontIndex());
        assertTrue(sticker.getText().isShadow());
        assertEquals(colour, sticker.getText().getColorIndex());
        assertEquals(ColorGallery.getColor(colour), sticker.getText().getColor());
        // Closing the editor removes it from the PATextView.
        assertEquals(0, textView.getChildCount());
        // The icon width is kept to compare after more text is typed.
        int width = sticker.getIcon().getBitmap().getWidth();

        // Tapping the sticker reopens the editor on its text, focused; the typing changes the same sticker.
        float[] c = sticker.getState().getMatrix().getCenter();
        // Down and up at the sticker's centre with no delay count as a tap; 400 ms of looper time
        // lets the reopened editor be added.
        t = SystemClock.uptimeMillis();
        stickers.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        stickers.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c[0], c[1], 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1, textView.getChildCount());
        editor = (TextEditPanel) textView.getChildAt(0);
        assertEquals("Square", editor.getEditText().getText().toString());
        type(activity, " photo");
        editor.findViewById(R.id.btn_bottom_close).performClick();
        settle();
        assertEquals(1, stickers.getStickers().size());
        assertEquals("Square photo", sticker.getText().getText());
        // Longer text is expected to widen the sticker's bitmap.
        assertTrue(sticker.getIcon().getBitmap().getWidth() > width);
    }

    @Test
    public void drawPanelDrawsInThePickedColourAndWidthWithUndoAndRedo() throws Exception {
        SquareActivity activity = open(writePhoto(200, 200));
        GraffitiFuncView draw = press(activity, R.id.btn_draw, GraffitiFuncView.class);
        View undo = draw.findViewById(R.id.btn_undo);
        View redo = draw.findViewById(R.id.btn_redo);
        // Undo starts disabled, as there is no stroke yet.
        assertFalse(undo.isEnabled());
        // Colour row 3 is the one the stroke is checked against below.
        clickListItem(draw.findViewById(R.id.graffiti_color_list), 3);
        ((PACountSingleDirectSeekBar) draw.findViewById(R.id.seekbar_change_paint_width)).setProgress(50);

        GraffitiView graffiti = canvas(activity).getGraffitiView();
        // The stroke runs across the middle row from x = 10 to width − 10.
        int y = graffiti.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, graffiti.getWidth() / 2f, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, graffiti.getWidth() - 10, y, 0));
        // The saved picture is drawn at the canvas' size here, so it matches the view pixel for pixel.
        PASquareView square = canvas(activity);
        int w = graffiti.getWidth(), h = graffiti.getHeight();
        // The swatch's index value is taken as the colour the stroke is painted in.
        int colour = ColorSwatchProvider.getInstance().getColors().get(3).getIndex();
        // Width 50 maps to 30 dp: the stroke reaches 12 px from its middle line.
        assertEquals(colour, square.renderToBitmap(w, h).getPixel(w / 2, y + 12));

        assertTrue(undo.isEnabled());
        undo.performClick();
        // After undo the middle of the line no longer has the colour; with the only stroke undone,
        // undo turns disabled and redo enabled.
        assertNotEquals(colour, square.renderToBitmap(w, h).getPixel(w / 2, y));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(colour, square.renderToBitmap(w, h).getPixel(w / 2, y));
    }
}
