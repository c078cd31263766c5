package lib.photo.editor.base.makeup.res;

/**
 * A blush style: the image's red channel is the coverage over each cheek.
 */
public class BlushItem extends AssetItem {

    public BlushItem() {
    }

    public BlushItem(String name, String folder) {
        super(name, folder);
    }
}
