/*
 * Plain value holder that adds a radius, an x/y offset pair and a float strength to the BaseItem
 * fields; the setters store values unchecked, so any range limits must be applied by whoever sets
 * them.
 */
package app.braralia.filter;

public class AdjustValuesItem extends BaseItem {

    private int radius;
    private int offsetX;
    private int offsetY;
    private float strength;

    public int getRadius() {
        return radius;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public float getStrength() {
        return strength;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
