package face.makeup.beauty.photoeditor.libcommon.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.braralia.filter.IntensityItem;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FreeStyleFuncBorderViewTest {

    private final List<Integer> widths = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    @Test
    public void widthBarAndColourListSetTheBorder() {
        Activity activity = Panels.activity();
        FreeStyleFuncBorderView view = new FreeStyleFuncBorderView(activity);
        view.setOnFreeStyleFuncBorderViewListener(new FreeStyleFuncBorderView.OnBorderListener() {
            @Override
            public void onWidthChanged(int width) {
                widths.add(width);
            }

            @Override
            public void onColorSelected(IntensityItem item) {
                colors.add(item.getValue());
            }
        });
        view.resetColor();
        Panels.host(activity, view);
        assertEquals(20, Panels.progress(view, R.id.seekbar_change_border_width));

        // 0..100 maps onto 0..15 dp: at density 3, 20 gives 3 dp = 9 px and 100 gives 45 px.
        int[][] cases = {{100, 45}, {20, 9}, {0, 0}};
        for (int[] c : cases) {
            Panels.drag(view, R.id.seekbar_change_border_width, c[0]);
            assertEquals(c[1], (int) widths.get(widths.size() - 1));
        }

        Panels.click(view, R.id.border_color_list, 3);
        // Row 0 is "none": a transparent border.
        Panels.click(view, R.id.border_color_list, 0);
        assertEquals(List.of(0xffaaaaaa, 0x00000000), colors);
    }
}
