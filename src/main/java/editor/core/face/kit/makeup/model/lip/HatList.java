package editor.core.face.kit.makeup.model.lip;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.HatItem;

import java.util.List;

/**
 * Hat styles. Entry 0 is "none"; style n reads assets/makeup/hat/n/ (icon.png, image.png, region.json).
 */
public class HatList {

    private static final String[] NAMES = {"Beret", "Cap", "Straw", "Party"};

    private final List<HatItem> items = AssetItem.styles(HatItem::new, HatItem::new, "makeup/hat", NAMES);

    public List<HatItem> getItems() {
        return items;
    }
}
