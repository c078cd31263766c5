package editor.core.face.kit.makeup.model.lip;

import lib.photo.editor.base.makeup.res.HatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hat styles. Entry 0 is "none"; style n reads assets/makeup/hat/n/ (icon.png, image.png, region.json).
 */
public class HatList {

    private static final String[] NAMES = {"Beret", "Cap", "Straw", "Party"};

    private final List<HatItem> items = new ArrayList<>();

    public HatList() {
        items.add(new HatItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new HatItem(NAMES[i], "makeup/hat/" + (i + 1)));
        }
    }

    public List<HatItem> getItems() {
        return items;
    }
}
