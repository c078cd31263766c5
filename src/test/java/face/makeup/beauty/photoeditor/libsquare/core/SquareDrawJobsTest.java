package face.makeup.beauty.photoeditor.libsquare.core;

import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.canvas;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.clickListItem;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.open;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.press;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.settle;
import static face.makeup.beauty.photoeditor.libsquare.core.SquareActivityTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import face.makeup.beauty.photoeditor.libcommon.ui.GraffitiFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.StickerFuncView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;
import face.makeup.beauty.photoeditor.libsquare.R;
import face.makeup.beauty.photoeditor.text.ui.PATextView;
import face.makeup.beauty.photoeditor.text.ui.edit.TextEditPanel;
import photo.editor.lib.base.square.graffiti.GraffitiView;
import photoeditor.effect.backgroundchanger.backgrounderaser.SquareActivity;
import photoeditor.effect.presets.ColorSwatchProvider;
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
        int before = square.renderToBitmap(w, h).getPixel(w / 2, h / 2);

        StickerFuncView stickers = press(activity, R.id.btn_sticker, StickerFuncView.class);
        ViewPager pager = stickers.findViewById(R.id.pager_sticker);
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        clickListItem(page.findViewById(R.id.content_list), 0);
        settle();

        assertEquals(1, square.getStickerView().getStickers().size());
        assertNotEquals(before, square.renderToBitmap(w, h).getPixel(w / 2, h / 2));
    }

    @Test
    public void textButtonOpensTheEditorAndDoneLeavesATextSticker() throws Exception {
        SquareActivity activity = open(writePhoto(200, 200));
        activity.findViewById(R.id.btn_text).performClick();
        settle();
        PATextView textView = activity.findViewById(R.id.instaTextView3);
        TextEditPanel editor = (TextEditPanel) textView.getChildAt(0);
        editor.getEditText().setText("Square");
        editor.findViewById(R.id.btn_bottom_close).performClick();
        settle();

        assertEquals(1, canvas(activity).getStickerView().getStickers().size());
        TextStickerView sticker = (TextStickerView) canvas(activity).getStickerView().getStickers().get(0);
        assertEquals("Square", sticker.getText().getText());
        assertEquals(0, textView.getChildCount());
    }

    @Test
    public void drawPanelDrawsInThePickedColourAndWidthWithUndoAndRedo() throws Exception {
        SquareActivity activity = open(writePhoto(200, 200));
        GraffitiFuncView draw = press(activity, R.id.btn_draw, GraffitiFuncView.class);
        View undo = draw.findViewById(R.id.btn_undo);
        View redo = draw.findViewById(R.id.btn_redo);
        assertFalse(undo.isEnabled());
        clickListItem(draw.findViewById(R.id.graffiti_color_list), 3);
        ((PACountSingleDirectSeekBar) draw.findViewById(R.id.seekbar_change_paint_width)).setProgress(50);

        GraffitiView graffiti = canvas(activity).getGraffitiView();
        int y = graffiti.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, graffiti.getWidth() / 2f, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, graffiti.getWidth() - 10, y, 0));
        // The saved picture is drawn at the canvas' size here, so it matches the view pixel for pixel.
        PASquareView square = canvas(activity);
        int w = graffiti.getWidth(), h = graffiti.getHeight();
        int colour = ColorSwatchProvider.getInstance().getColors().get(3).getIndex();
        // Width 50 maps to 30 dp: the stroke reaches 12 px from its middle line.
        assertEquals(colour, square.renderToBitmap(w, h).getPixel(w / 2, y + 12));

        assertTrue(undo.isEnabled());
        undo.performClick();
        assertNotEquals(colour, square.renderToBitmap(w, h).getPixel(w / 2, y));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(colour, square.renderToBitmap(w, h).getPixel(w / 2, y));
    }
}
