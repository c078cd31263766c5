package face.makeup.beauty.photoeditor.libmakeup.core.filter;

/**
 * Holds the chain slot before ShadowFilter in FilterManager's registry; nothing fills it, so it
 * passes the image through.
 */
public class PreShadowFilter extends MakeupFilterBase {
}
