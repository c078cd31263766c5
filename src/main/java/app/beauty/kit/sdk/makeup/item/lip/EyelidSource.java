package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.EyelidItem;

import java.util.List;

/**
 * Eyelid (crease) styles. Entry 0 is "none"; style n reads assets/makeup/eyelid/n/ (icon.png, image.png).
 */
public class EyelidSource {

    private static final String[] NAMES = {"Thin", "Double", "Deep"};

    private final List<EyelidItem> items = AssetItem.styles(EyelidItem::new, EyelidItem::new, "makeup/eyelid", NAMES);

    public List<EyelidItem> loadItems() {
        return items;
    }
}
