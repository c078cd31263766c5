package jp.co.cyberagent.android.gpuimage.g;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffscreenFilterTest {

    @Test
    public void filteringABitmapGivesBackTheUploadedImageAtItsSize() {
        Bitmap source = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 4; y++) {
                source.setPixel(x, y, Color.rgb(40 * x, 60 * y, 200));
            }
        }
        // A group of two passes, the second with its own second image (a lookup table).
        GPUImageLookupFilter lookup = new GPUImageLookupFilter();
        lookup.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        GPUImageFilter group = new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(new GPUImageBrightnessFilter(0.2f), lookup));

        Bitmap result = a_2.c(source, group);

        assertEquals(5, result.getWidth());
        assertEquals(4, result.getHeight());
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 4; y++) {
                assertEquals(source.getPixel(x, y), result.getPixel(x, y));
            }
        }
    }
}
