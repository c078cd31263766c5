package lib.photo.editor.base.makeup.res;

/**
 * A contact lens style: the image (with alpha) is laid over each iris.
 */
public class ContactItem extends AssetItem {

    public ContactItem() {
    }

    public ContactItem(String name, String folder) {
        super(name, folder);
    }
}
