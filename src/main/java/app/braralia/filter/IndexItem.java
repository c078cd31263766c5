package app.braralia.filter;

public class IndexItem extends BaseItem {

    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
