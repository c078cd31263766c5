package editor.core.face.kit.makeup.model.lip;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.ContourItem;

import java.util.List;

/**
 * Contour styles. Entry 0 is "none"; style n reads assets/makeup/contour/n/ (icon.png, image.png).
 */
public class ContourList {

    private static final String[] NAMES = {"Soft", "Sculpt", "Slim", "Glow"};

    private final List<ContourItem> items = AssetItem.styles(ContourItem::new, ContourItem::new, "makeup/contour", NAMES);

    public List<ContourItem> getItems() {
        return items;
    }
}
