/*
 * Robolectric tests on TextData sizes and on the shadow drawn by TextStickerView. They use native
 * graphics mode, so text is really measured and rasterised and the pixel counts below see real
 * glyphs.
 */
package textlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sticker.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void measuresWidestLineAndLineCount() {
        TextData one = new TextData(context, "ab");
        TextData two = new TextData(context, "ab\nabab");
        // The widest line "abab" is about twice "ab"; the 1.8 leaves room for spacing. Two lines
        // should be twice one line's height, within 1 px.
        assertTrue(two.getWidth() > one.getWidth() * 1.8);
        assertEquals(2 * one.getHeight(), two.getHeight(), 1);
    }

    @Test
    public void shadowWidensBoundsAndDrawsDarkBesideText() {
        TextData text = new TextData(context, "I");
        text.setColor(Color.WHITE);
        int width = text.getWidth(), height = text.getHeight();
        // Turning the shadow on must enlarge both the width and the height.
        text.setShadow(true);
        assertTrue(text.getWidth() > width && text.getHeight() > height);

        TextStickerView sticker = new TextStickerView(context);
        sticker.setText(text);
        Bitmap bitmap = sticker.getIcon().getBitmap();
        int padding = (int) context.getResources().getDimension(face.makeup.beauty.photoeditor.libtext.R.dimen.show_text_padding);
        // The sticker bitmap is the text width plus the padding on each side.
        assertEquals(text.getWidth() + 2 * padding, bitmap.getWidth());
        // Opaque pixels with high red are taken as the white text, and pixels with some alpha but
        // low red as the dark shadow. Both must appear.
        int white = 0, dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 200 && Color.red(p) > 200) white++;
                if (Color.alpha(p) > 60 && Color.red(p) < 60) dark++;
            }
        }
        assertTrue(white > 0);
        assertTrue(dark > 0);
    }
}
