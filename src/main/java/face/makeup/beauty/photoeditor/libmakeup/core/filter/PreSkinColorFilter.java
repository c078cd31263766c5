package face.makeup.beauty.photoeditor.libmakeup.core.filter;

/**
 * Holds the chain slot before SkinColorFilter in FilterManager's registry; nothing fills it, so
 * it passes the image through.
 */
public class PreSkinColorFilter extends MakeupFilterBase {
}
