package editor.core.face.kit.makeup.model.lip;

import lib.photo.editor.base.makeup.res.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact lens styles. Entry 0 is "none"; style n reads assets/makeup/contact/n/ (icon.png, image.png).
 */
public class EyeContactList {

    private static final String[] NAMES = {"Blue", "Green", "Grey", "Hazel", "Violet"};

    private final List<ContactItem> items = new ArrayList<>();

    public EyeContactList() {
        items.add(new ContactItem());
        for (int i = 0; i < NAMES.length; i++) {
            items.add(new ContactItem(NAMES[i], "makeup/contact/" + (i + 1)));
        }
    }

    public List<ContactItem> getItems() {
        return items;
    }
}
