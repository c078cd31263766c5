package lib.photo.editor.base.makeup.res;

/**
 * An eyelid (crease) style: the image's alpha is the crease coverage over one eye of the eye mesh.
 */
public class EyelidItem extends AssetItem {

    public EyelidItem() {
    }

    public EyelidItem(String name, String folder) {
        super(name, folder);
    }
}
