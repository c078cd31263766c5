package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.EyeshadowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Eyeshadow styles. Entry 0 is "none"; style n reads assets/makeup/eyeshadow/n/ (icon.png, image.png).
 */
public class EyeshadowSource {

    private static final String[] NAMES = {"Rose", "Bronze", "Plum", "Smoky", "Gold"};

    private final List<EyeshadowItem> items = new ArrayList<>();

    public EyeshadowSource() {
        items.add(new EyeshadowItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new EyeshadowItem(NAMES[i], "makeup/eyeshadow/" + (i + 1)));
        }
    }

    public List<EyeshadowItem> loadItems() {
        return items;
    }
}
