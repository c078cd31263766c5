package lib.photo.editor.base.makeup.res;

/**
 * A contour style: the image covers the face box; its red channel darkens (shading) and its green channel lightens (highlight).
 */
public class ContourItem extends AssetItem {

    public ContourItem() {
    }

    public ContourItem(String name, String folder) {
        super(name, folder);
    }
}
