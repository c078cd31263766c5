/*
 * Checks the two-way link between the colour strip and a text being edited. A PAAdjustColorView
 * with a PAEditText as its listener is laid out at 480 x 200. Then either the pointer is moved or
 * the text's colour index is changed, and the gallery selection, the TextData and the edit text's
 * colour are compared.
 */
package face.makeup.beauty.photoeditor.text.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import face.makeup.beauty.photoeditor.libtext.R;
import face.makeup.beauty.photoeditor.text.ui.edit.PAEditText;
import lib.textedit.core.common.data.gallery.ColorGallery;
import textlayer.TextData;

@RunWith(RobolectricTestRunner.class)
public class PAAdjustColorViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays out at exactly 480 x 200, then idles the main looper so any callbacks
     * posted during layout run before the asserts.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 200);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void colourAtPointerGoesToTextAndPointerFollowsText() {
        PAEditText editText = new PAEditText(context, null);
        TextData text = new TextData(context, "hi");
        text.setColorIndex(33);
        editText.setTextDrawer(text);
        PAAdjustColorView colorView = new PAAdjustColorView(context, null);
        colorView.setColorListener(editText);
        layout(colorView);
        Gallery gallery = colorView.findViewById(R.id.gallery_color);
        // The first layout points at the default colour 33 and that first report is ignored.
        assertEquals(33, gallery.getSelectedItemPosition());
        assertEquals(33, text.getColorIndex());

        PAColorChooseView chooser = colorView.findViewById(R.id.color_gallery_view);
        // Layout is run again so the pointer move is reported to the listener before the text is
        // checked.
        chooser.setPointTo(5);
        layout(colorView);
        assertEquals(5, text.getColorIndex());
        assertEquals(ColorGallery.getColor(5), text.getColor());
        assertEquals(ColorGallery.getColor(5), editText.getCurrentTextColor());

        // The index is changed on the text directly, so updatePointer is needed for the gallery to
        // follow; after layout, 12 is the selected position.
        text.setColorIndex(12);
        colorView.updatePointer();
        layout(colorView);
        assertEquals(12, gallery.getSelectedItemPosition());
    }
}
