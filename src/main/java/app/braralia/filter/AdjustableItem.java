/*
 * Holds a title, an active flag and one AdjustType on top of the BaseItem fields, with no
 * validation or behaviour of its own.
 */
package app.braralia.filter;

public class AdjustableItem extends BaseItem {

    private String title;
    private AdjustType adjustType;
    private boolean active;

    public AdjustType getAdjustType() {
        return adjustType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public void setAdjustType(AdjustType adjustType) {
        this.adjustType = adjustType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Eight tone and detail controls; adjustType stays null until set, and a Java switch on a null
     * enum throws NullPointerException.
     */
    public enum AdjustType {
        BRIGHTNESS,
        CONTRAST,
        SATURATION,
        EXPOSURE,
        SHARPEN,
        WHITE_BALANCE,
        HIGHLIGHT,
        SHADOW
    }
}
