/*
 * Groups up to eight image paths (base, mask, shadow, overlay, highlight, decor, frame, sticker)
 * for one layered effect, plus a float scale. Each load method passes its stored path to
 * BitmapLoader.load on demand and returns whatever it yields, so nothing is cached and each call
 * reloads. Paths are independent; a caller decides which layers it needs and handles a null bitmap
 * for any layer that failed to load or was never set. The scale is only stored and returned here.
 */
package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;

import app.braralia.util.BitmapLoader;

public class ResourceItem extends BaseItem {

    private String basePath;
    private String maskPath;
    /**
     * Stores the shadow layer path; getShadowPath, setShadowPath and loadShadow all use this
     * field.
     */
    private String backPath;
    private String overlayPath;
    private String highlightPath;
    private String decorPath;
    private String framePath;
    private String stickerPath;

    /**
     * Defaults to 0, unlike the 1.0 defaults in FilterItem and ScaledItem.
     */
    private float scale;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * Every load call reads from disk or assets again through BitmapLoader; keep the result if it
     * is needed more than once.
     */
    public Bitmap loadBase(Context context) {
        return BitmapLoader.load(context, getBasePath());
    }

    public String getMaskPath() {
        return maskPath;
    }

    public Bitmap loadMask(Context context) {
        return BitmapLoader.load(context, getMaskPath());
    }

    public String getShadowPath() {
        return backPath;
    }

    public Bitmap loadShadow(Context context) {
        return BitmapLoader.load(context, getShadowPath());
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public Bitmap loadOverlay(Context context) {
        return BitmapLoader.load(context, getOverlayPath());
    }

    public String getHighlightPath() {
        return highlightPath;
    }

    public Bitmap loadHighlight(Context context) {
        return BitmapLoader.load(context, getHighlightPath());
    }

    public String getDecorPath() {
        return decorPath;
    }

    public Bitmap loadDecor(Context context) {
        return BitmapLoader.load(context, getDecorPath());
    }

    public String getFramePath() {
        return framePath;
    }

    public Bitmap loadFrame(Context context) {
        return BitmapLoader.load(context, getFramePath());
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public Bitmap loadSticker(Context context) {
        return BitmapLoader.load(context, getStickerPath());
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    /**
     * The shadow setter writes the backPath field, which loadShadow reads.
     */
    public void setShadowPath(String backPath) {
        this.backPath = backPath;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    public void setHighlightPath(String highlightPath) {
        this.highlightPath = highlightPath;
    }

    public void setDecorPath(String decorPath) {
        this.decorPath = decorPath;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }
}
