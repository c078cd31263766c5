package lib.photo.editor.base.makeup.res;

/**
 * An eyelash style: the image's alpha is the lash coverage over one eye of the eye mesh.
 */
public class EyelashItem extends AssetItem {

    public EyelashItem() {
    }

    public EyelashItem(String name, String folder) {
        super(name, folder);
    }
}
