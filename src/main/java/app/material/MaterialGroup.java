/*
 * A mutable model for one group of material items, filled from configuration values and later
 * given its built item list. It works out lazily whether its data lives in bundled assets or in
 * the app's files directory, and from that it resolves the group's local path. It enables items
 * according to its lock flag and lock positions. It also keeps an unlock timestamp in preferences,
 * stored under the group key, that expires after 24 hours.
 */
package app.material;

import android.content.Context;

import app.braralia.filter.BaseItem;

import app.braralia.util.PrefHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialGroup {

    public List<? extends BaseItem> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    private String buildContentPath(Context context) {
        // The path is cached on first use, so changing groupName afterwards does not change it.
        // For example, group "Neon" gives <filesDir>/Neon/Content.
        if (cachedPath == null) {
            cachedPath = context.getFilesDir().getAbsolutePath() + File.separator + getGroupName() + File.separator + "Content";
        }
        return cachedPath;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getKey() {
        return key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int[] getLockItems() {
        return lockItems;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLockItems(int[] lockItems) {
        this.lockItems = lockItems;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSourceType() {
        // -1 means the type has not been computed yet. A dataUrl starting with the asset prefix
        // gives 0; anything else, including null, gives 1. The result is cached, so a later
        // setDataUrl has no effect unless setSourceType is called.
        if (sourceType == -1) {
            sourceType = dataUrl != null && dataUrl.startsWith("file:///android_asset") ? 0 : 1;
        }
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private String cachedPath;
    private boolean locked;
    private String groupName;
    private int count;
    private String dataUrl;
    private String description;
    private String bannerUrl;
    private String previewUrl;
    private String iconUrl;
    private String key;
    private int[] lockItems;
    /**
     * -1 is the uncomputed sentinel that getSourceType checks.
     */
    private int sourceType = -1;
    /**
     * A fallback count, used only while the item list is null or empty.
     */
    private int itemCount;
    private List<? extends BaseItem> items = new ArrayList<>();
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<? extends BaseItem> items) {
        this.items = items;
    }

    public int getItemCount() {
        // For example, with an empty list and itemCount 12 this returns 12; once items are set,
        // the list size wins.
        if (items == null || items.size() == 0) {
            return itemCount;
        } else {
            return items.size();
        }
    }

    public BaseItem getLastItem() {
        if (items != null && items.size() > 0) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    public BaseItem getFirstItem() {
        if (items != null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void applyLocks() {
        // When the group is locked, every item is enabled. Otherwise only the positions listed in
        // lockItems are enabled, and negative or out-of-range positions are skipped. For example,
        // positions {0, 3, 9} over 5 items touch only items 0 and 3.
        if (items == null) {
            return;
        }
        if (isLocked()) {
            for (BaseItem item : items) {
                item.setEnabled(true);
            }
        } else {
            int[] locks = getLockItems();
            if (locks != null && locks.length > 0) {
                for (int position : locks) {
                    if (position >= 0 && position < items.size()) {
                        BaseItem item = items.get(position);
                        item.setEnabled(true);
                    }
                }
            }
        }
    }

    public void saveUnlockTime(Context context) {
        long time = System.currentTimeMillis();
        PrefHelper.putLong(context, "unlock_time", getKey(), time);
    }

    public boolean isUnlockExpired(Context context) {
        long current = System.currentTimeMillis();
        long time = PrefHelper.getLong(context, "unlock_time", getKey());
        // The group counts as expired when the stored value is -1 or when strictly more than
        // 86,400,000 ms (24 h) have passed. For example, saved at T and checked at T + 90,000,000
        // ms, it is expired; at exactly T + 86,400,000 ms it is not.
        if (time == -1 || (current - time) > 86400000L) {
            return true;
        } else {
            return false;
        }
    }

    public String getLocalPath(Context context) {
        // Asset-backed groups use dataUrl directly; all others use the content directory under the
        // files dir.
        return getSourceType() == 0 ? getDataUrl() : buildContentPath(context);
    }
}
