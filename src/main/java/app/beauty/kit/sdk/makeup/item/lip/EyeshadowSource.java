/*
 * Builds the eyeshadow style list once for each instance, while the field initialises, and hands
 * back that same list object on every loadItems call.
 */
package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.EyeshadowItem;

import java.util.List;

/**
 * Eyeshadow styles. Entry 0 is "none"; style n reads assets/makeup/eyeshadow/n/ (icon.png, image.png).
 */
public class EyeshadowSource {

    private static final String[] NAMES = {"Rose", "Bronze", "Plum", "Smoky", "Gold"};

    private final List<EyeshadowItem> items = AssetItem.styles(EyeshadowItem::new, EyeshadowItem::new, "makeup/eyeshadow", NAMES);

    public List<EyeshadowItem> loadItems() {
        return items;
    }
}
