package editor.core.face.kit.makeup.model.lip;

import lib.photo.editor.base.makeup.res.ContourItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Contour styles. Entry 0 is "none"; style n reads assets/makeup/contour/n/ (icon.png, image.png).
 */
public class ContourList {

    private static final String[] NAMES = {"Soft", "Sculpt", "Slim", "Glow"};

    private final List<ContourItem> items = new ArrayList<>();

    public ContourList() {
        items.add(new ContourItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new ContourItem(NAMES[i], "makeup/contour/" + (i + 1)));
        }
    }

    public List<ContourItem> getItems() {
        return items;
    }
}
