package lib.photo.editor.base.makeup.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.beauty.kit.sdk.makeup.item.lip.EyeglassSource;
import app.beauty.kit.sdk.makeup.item.lip.EyelidSource;
import app.beauty.kit.sdk.makeup.item.lip.EyeshadowSource;
import app.braralia.filter.BaseItem;
import app.makeup.core.res.face.style.loader.EyelashLoader;
import app.makeup.core.res.face.style.loader.EyelineLoader;
import editor.core.face.kit.makeup.model.lip.ContourList;
import editor.core.face.kit.makeup.model.lip.EyeContactList;
import editor.core.face.kit.makeup.model.lip.HatList;
import facekit.base.core.lib.makeup.model.lip.HairstyleAssets;
import makeupkit.data.face.beauty.makeup.style.lip.BlushDataProvider;
import makeupkit.data.face.beauty.makeup.style.lip.BrowDataProvider;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MakeupItemListsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertIconExists(BaseItem item) throws Exception {
        String prefix = "file:///android_asset/";
        assertTrue(item.getLabel(), item.getLabel().startsWith(prefix));
        try (InputStream in = context.getAssets().open(item.getLabel().substring(prefix.length()))) {
            assertTrue(in.read() >= 0);
        }
    }

    /**
     * Every style list starts with "none" (no material, so the editor removes the effect) and
     * every other entry has a caption, an icon and a material the filters can read.
     */
    @Test
    public void styleListsHoldNoneThenLoadableStyles() throws Exception {
        List<List<? extends AssetItem>> lists = Arrays.asList(new EyeshadowSource().loadItems(),
                new EyelidSource().loadItems(), new EyeglassSource().loadItems(),
                new EyelashLoader().getItems(), new EyelineLoader().getItems(),
                new BlushDataProvider().getStyles(), new BrowDataProvider().getStyles(),
                new ContourList().getItems(), new EyeContactList().getItems(), new HatList().getItems(),
                new HairstyleAssets().getHairstyles());
        for (List<? extends AssetItem> list : lists) {
            assertNull(list.get(0).loadBitmap(context));
            for (AssetItem item : list.subList(1, list.size())) {
                assertNotNull(item.getResourceName());
                assertIconExists(item);
                Bitmap material = item.loadBitmap(context);
                assertEquals(Bitmap.Config.ARGB_8888, material.getConfig());
            }
        }
    }
}
