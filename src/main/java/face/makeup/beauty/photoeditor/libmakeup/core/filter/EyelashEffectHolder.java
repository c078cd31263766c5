package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;

/**
 * The eyelash effect: ColorOverlayFilter2 (lash texture alpha tinted with the chosen colour over
 * both eyes), with its style bitmap given as the source.
 */
public class EyelashEffectHolder extends ColorOverlayFilter2 {
    public void setSource(BitmapProvider source) {
        setTexture(source);
    }
}
