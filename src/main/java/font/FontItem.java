/*
 * Holds one font choice: a Typeface plus an enabled flag kept in this class's own field.
 */
package font;

import android.graphics.Typeface;

import app.braralia.filter.BaseItem;

public class FontItem extends BaseItem {
    private Typeface typeface;
    private boolean enabled2;

    /**
     * The flag goes only into enabled2, which isEnabled reads back; the base class's setEnabled is
     * not called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled2 = enabled;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isEnabled() {
        return enabled2;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
