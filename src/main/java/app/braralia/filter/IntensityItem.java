package app.braralia.filter;

/**
 * value stays -1 until setValue, which also sets valueSet.
 */
public class IntensityItem extends BaseItem {

    private int value = -1;
    private boolean valueSet;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        this.valueSet = true;
    }
}
