/*
 * Shared base for the filter items: it carries label, key, resource name and an optional
 * MaterialGroup, and decides whether the item is locked for the current user. Locking combines the
 * VIP flag from PAVipManager, the stored enabled flag and the group's unlock-expiry check.
 * prepareFilter records an unlock time on the group, which isFilterReady later reads back through
 * isUnlockExpired, so the two methods work as a write/read pair on the group's state.
 */
package app.braralia.filter;

import android.content.Context;

import app.material.MaterialGroup;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

public class BaseItem {

    private String label;
    private String key;
    private String resourceName;
    private MaterialGroup filter;
    private boolean enabled;
    private int position = 0;

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getResourceName() {
        return resourceName;
    }

    public MaterialGroup getFilter() {
        return filter;
    }

    /**
     * The context is not read; the result is just the stored flag.
     */
    public boolean isEnabled(Context context) {
        return enabled;
    }

    /**
     * Locked for this user: marked locked, its group not unlocked in the last 24 hours, and no VIP.
     */
    public boolean isLocked(Context context) {
        return !PAVipManager.isVipEnabled() && isEnabled(context) && isFilterReady(context);
    }

    public boolean isFilterReady(Context context) {
        // False whenever no group is attached, so an item without a MaterialGroup can never be
        // locked.
        return filter != null && filter.isUnlockExpired(context);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setFilter(MaterialGroup filter) {
        this.filter = filter;
    }

    public void prepareFilter(Context context) {
        // Without a group there is nothing to record, so the call is a no-op.
        if (filter != null) {
            filter.saveUnlockTime(context);
        }
    }
}
