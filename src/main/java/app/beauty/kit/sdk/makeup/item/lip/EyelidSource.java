package app.beauty.kit.sdk.makeup.item.lip;

import lib.photo.editor.base.makeup.res.EyelidItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Eyelid (crease) styles. Entry 0 is "none"; style n reads assets/makeup/eyelid/n/ (icon.png, image.png).
 */
public class EyelidSource {

    private static final String[] NAMES = {"Thin", "Double", "Deep"};

    private final List<EyelidItem> items = new ArrayList<>();

    public EyelidSource() {
        items.add(new EyelidItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new EyelidItem(NAMES[i], "makeup/eyelid/" + (i + 1)));
        }
    }

    public List<EyelidItem> loadItems() {
        return items;
    }
}
