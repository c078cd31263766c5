/*
 * Checks the lock state of filter items as loaded from the material config. Groups can be locked
 * whole or only for listed items. Preparing an item of a locked group unlocks that group alone,
 * and the unlock time stored under the group key keeps it open for one day.
 */
package app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.braralia.filter.BaseItem;
import app.braralia.util.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class MaterialLockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configLocksWholeGroupsOrListedItems() {
        // The App's start loaded the config: None, Warm (item 2 locked), Cool (whole group locked).
        List<MaterialGroup> filters = MaterialLoader.getFilterGroups();
        assertEquals("None", filters.get(0).getGroupName());
        List<? extends BaseItem> warm = filters.get(1).getItems();
        assertFalse(warm.get(0).isLocked(app));
        assertFalse(warm.get(1).isLocked(app));
        assertTrue(warm.get(2).isLocked(app));
        // Every item of the Cool group is locked, not only chosen ones.
        for (BaseItem item : filters.get(2).getItems()) {
            assertTrue(item.isLocked(app));
        }
        assertEquals("Filter_Cool", filters.get(2).getKey());
    }

    @Test
    public void freeAdUnlocksTheGroupFor24Hours() {
        MaterialGroup cool = MaterialLoader.getFilterGroups().get(2);
        BaseItem first = cool.getItems().get(0);
        BaseItem last = cool.getLastItem();
        // Preparing the first item unlocks the whole group, so the last item reads as unlocked
        // too.
        first.prepareFilter(app);
        assertFalse(last.isLocked(app));
        // The unlock is per group: the locked item in Warm stays locked.
        assertTrue(MaterialLoader.getFilterGroups().get(1).getItems().get(2).isLocked(app));

        long day = 86_400_000L;
        // Stored one minute inside the 24-hour window, so the group is still open; the next value
        // is one minute past it, so the lock returns.
        PrefHelper.putLong(app, "unlock_time", cool.getKey(), System.currentTimeMillis() - day + 60_000);
        assertFalse(last.isLocked(app));
        PrefHelper.putLong(app, "unlock_time", cool.getKey(), System.currentTimeMillis() - day - 60_000);
        assertTrue(last.isLocked(app));
    }
}
