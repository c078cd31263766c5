package editor.core.face.kit.makeup.model.lip;

import lib.photo.editor.base.makeup.res.AssetItem;
import lib.photo.editor.base.makeup.res.ContactItem;

import java.util.List;

/**
 * Contact lens styles. Entry 0 is "none"; style n reads assets/makeup/contact/n/ (icon.png, image.png).
 */
public class EyeContactList {

    private static final String[] NAMES = {"Blue", "Green", "Grey", "Hazel", "Violet"};

    private final List<ContactItem> items = AssetItem.styles(ContactItem::new, ContactItem::new, "makeup/contact", NAMES);

    public List<ContactItem> getItems() {
        return items;
    }
}
