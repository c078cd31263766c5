package lib.photo.editor.base.makeup.res;

/**
 * An eyeshadow style: the image is multiplied over one eye of the eye mesh (white leaves the skin as it is).
 */
public class EyeshadowItem extends AssetItem {

    public EyeshadowItem() {
    }

    public EyeshadowItem(String name, String folder) {
        super(name, folder);
    }
}
