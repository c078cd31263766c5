package lib.photo.editor.base.makeup.res;

/**
 * An eyeglasses style: the image is the sticker, centred between the eyes.
 */
public class EyeglassItem extends AssetItem {

    public EyeglassItem() {
    }

    public EyeglassItem(String name, String folder) {
        super(name, folder);
    }
}
