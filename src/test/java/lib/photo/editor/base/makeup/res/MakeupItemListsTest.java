package lib.photo.editor.base.makeup.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.beauty.kit.sdk.makeup.item.lip.EyeglassSource;
import app.beauty.kit.sdk.makeup.item.lip.EyelidSource;
import app.beauty.kit.sdk.makeup.item.lip.EyeshadowSource;
import app.beauty.kit.sdk.makeup.item.lip.FoundationSource;
import app.braralia.filter.BaseItem;
import app.makeup.core.res.face.style.loader.EyelashLoader;
import app.makeup.core.res.face.style.loader.EyelineLoader;
import editor.core.face.kit.makeup.model.lip.ContourList;
import editor.core.face.kit.makeup.model.lip.EyeContactList;
import editor.core.face.kit.makeup.model.lip.HatList;
import f.a.a.a.b.a.lip.LipColorList;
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

    @Test
    public void stickerAndBrowItemsReadTheirPlacementData() {
        HairstyleItem hair = new HairstyleAssets().getHairstyles().get(1);
        assertEquals(300, hair.getMask(context).getEndX());
        HatItem hat = new HatList().getItems().get(1);
        assertEquals(330, hat.getPoints(context).getAnchorY());
        BrowItem brow = new BrowDataProvider().getStyles().get(2);
        assertEquals(180f, brow.getGeometry(context).getStartX(), 0f);
        assertEquals(70f, brow.getGeometry(context).getPeakX(), 0f);
        assertNull(new BrowItem().getGeometry(context));
    }

    /** Lip and foundation rows show their caption and icon; colours reach the filters as RGBA. */
    @Test
    public void colourItemsGiveTheSwatchAndTheFilterColour() throws Exception {
        MakeupItem lip = new LipColorList().getItems().get(7);
        assertEquals("07", lip.getResourceName());
        assertIconExists(lip);
        FoundationItem shade = new FoundationSource().loadItems().get(1);
        assertIconExists(shade);
        assertArrayEquals(new float[]{0xf6 / 255f, 0xe0 / 255f, 0xd2 / 255f, 1f}, shade.getColor(), 1e-6f);
        ColorItem swatch = new BlushDataProvider().getColors().get(0);
        assertEquals(0xffff7b8a, swatch.getArgb());
        assertArrayEquals(new float[]{1f, 0x7b / 255f, 0x8a / 255f, 1f}, swatch.getColor(), 1e-6f);
    }
}
