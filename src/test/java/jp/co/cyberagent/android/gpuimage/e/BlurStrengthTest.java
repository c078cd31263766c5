package jp.co.cyberagent.android.gpuimage.e;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/** The strength each blur type of the background panel hands its filter (progress 40 = 0.4). */
@RunWith(RobolectricTestRunner.class)
public class BlurStrengthTest {

    private static float field(Object filter, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(filter);
    }

    private static <T extends GPUImageFilter> T strength(T filter, float value) {
        FilterStrength.set(filter, value);
        return filter;
    }

    @Test
    public void eachTypeMapsTheStrengthOntoItsFilter() throws Exception {
        // Zoom, Motion-H and Motion-V scale it by 2.5 into the blur size.
        assertEquals(1.0f, field(strength(new e_2(), 0.4f), GPUImageZoomBlurFilter.class, "blurSize"), 1e-6);
        assertEquals(1.0f, field(strength(new c_2(), 0.4f), b_2.class, "strength"), 1e-6);
        assertEquals(1.0f, field(strength(new d_2(), 0.4f), d_2.class, "blurSize"), 1e-6);
        // Pixel: blocks of strength x 40 px.
        assertEquals(16f, field(strength(new GPUImagePixelationFilter(), 0.4f), GPUImagePixelationFilter.class, "pixel"), 1e-6);
        // Scatter: the shader's strength as it is.
        assertEquals(0.4f, field(strength(new b_2(""), 0.4f), b_2.class, "strength"), 1e-6);
    }
}
