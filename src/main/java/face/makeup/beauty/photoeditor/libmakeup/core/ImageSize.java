/*
 * Shared pixel dimensions used to scale landmark coordinates; both start at 0.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

public class ImageSize {
    public static int width = 0;
    public static int height = 0;
};
