package lib.photo.editor.base.makeup.res;

/**
 * An eyeliner style: the image's alpha is the liner coverage over one eye of the eye mesh.
 */
public class EyelineItem extends AssetItem {

    public EyelineItem() {
    }

    public EyelineItem(String name, String folder) {
        super(name, folder);
    }
}
