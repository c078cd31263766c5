package lib.textedit.core.common.data.gallery;

/**
 * The text colour palette shown in the colour gallery; a colour's index is what TextData keeps.
 * Index 33 (white) is the colour of new text.
 */
public class ColorGallery {
    private static final int[] COLORS = {
            0xffff0256, 0xffe76c7f, 0xffed6ca6, 0xffef5366, 0xfff67057, 0xfff58812,
            0xffffaa12, 0xffffc601, 0xfff0da67, 0xfff0ee67, 0xffbdda47, 0xff75a256,
            0xff5ec396, 0xff3ae26a, 0xff90d7e8, 0xff117bff, 0xff2c5da6, 0xffdbc2f5,
            0xffefc0f5, 0xffce68d2, 0xff853b89, 0xff9c92c8, 0xff9b61e9, 0xff6732ac,
            0xff6a5aa2, 0xff554423, 0xff775545, 0xff663536, 0xffaa6d6f, 0xff000000,
            0xff4a4a48, 0xff777777, 0xffaaaaaa, 0xffffffff, 0xffcccccc, 0xfff5f5dc,
    };

    public static int count = COLORS.length;

    public static int getColor(int index) {
        return COLORS[index];
    }
}
