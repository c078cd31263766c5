/*
 * Produces a background bitmap for a tiled pattern. createTiledBitmap first returns a ready bitmap
 * (the cached one, or else the one at the fallback path) as it is; only if neither exists does it
 * tile the asset image across a new canvas of the requested size. The colour and its set flag are
 * stored for callers and are not read while drawing.
 */
package app.braralia.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.braralia.util.BitmapLoader;
import photo.editor.core.common.lib.utils.DensityUtil;
import app.material.MaterialGroup;

public class TiledItem extends BaseItem {

    /**
     * -1 until setColor is called; colorSet tells an explicit -1 apart from the default.
     */
    private int color = -1;
    private String assetPath;
    private String fallbackPath;
    private boolean colorSet;
    /**
     * When set, it wins over every other source in createTiledBitmap.
     */
    private Bitmap cachedBitmap;

    /**
     * Returns the cached bitmap or loads the fallback path; either result is not resized to the
     * requested width and height.
     */
    private Bitmap loadTileBitmap(Context context) {
        if (cachedBitmap != null) {
            return cachedBitmap;
        } else {
            return BitmapLoader.load(context, getFallbackPath());
        }
    }

    private Bitmap loadResourceBitmap(Context context) {
        return BitmapLoader.load(context, getAssetPath());
    }

    public int getColor() {
        return color;
    }

    /**
     * A returned ready bitmap keeps its own size; only the tiled path yields exactly width x
     * height.
     */
    public Bitmap createTiledBitmap(Context context, int width, int height) {
        Bitmap overlay = loadTileBitmap(context);
        if (overlay != null) {
            return overlay;
        }
        Bitmap original = loadResourceBitmap(context);
        if (original == null || original.isRecycled()) {
            return null;
        }
        // Tiles are drawn at half a dp per source pixel: if one dp is 3 px, the coefficient is 1.5
        // and a 200 x 100 asset becomes 300 x 150 tiles.
        float coefficient = DensityUtil.dpToPx(context, 1.0f) / 2.0f;
        int tileWidth = (int) (original.getWidth() * coefficient);
        int tileHeight = (int) (original.getHeight() * coefficient);
        // Rounds the tile count up so the grid covers the output: width 1000 with 300 px tiles
        // gives 3 and remainder 100, so 4 columns. A tile that scales below one pixel gives a tile
        // size of 0, and this modulo then throws ArithmeticException.
        int xCount = width % tileWidth == 0 ? width / tileWidth : width / tileWidth + 1;
        int yCount = height % tileHeight == 0 ? height / tileHeight : height / tileHeight + 1;

        // center the tile grid on the output
        int x = (int) ((width - tileWidth * xCount) / 2f);
        // With 4 columns of 300 px on a 1000 px width the grid is 1200 wide and x is -100; the
        // overhang is split on both sides and clipped by the canvas.
        int y = (int) ((height - tileHeight * yCount) / 2f);

        // A new ARGB_8888 bitmap every call; the caller owns it.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);

        for (int i = 0; i < xCount; ++i) {
            for (int j = 0; j < yCount; j++) {
                Rect dest = new Rect();
                dest.left = i * tileWidth + x;
                dest.top = j * tileHeight + y;
                dest.right = (i + 1) * tileWidth + x;
                dest.bottom = (j + 1) * tileHeight + y;
                // The null source rect draws the whole asset scaled into each destination tile.
                canvas.drawBitmap(original, null, dest, null);
            }
        }
        return out;
    }

    public String getFallbackPath() {
        return fallbackPath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public boolean isColorSet() {
        return colorSet;
    }

    /**
     * Any call marks the colour as set, even with -1.
     */
    public void setColor(int color) {
        this.color = color;
        this.colorSet = true;
    }

    public void setCachedBitmap(Bitmap cachedBitmap) {
        this.cachedBitmap = cachedBitmap;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Each with-method writes into one shared TiledItem, so build always returns that same
     * instance.
     */
    static public class TiledItemBuilder {

        private TiledItem item;

        public TiledItemBuilder() {
            item = new TiledItem();
        }

        public TiledItem build() {
            return item;
        }

        public TiledItemBuilder withColor(int color) {
            item.setColor(color);
            return this;
        }

        public TiledItemBuilder withResourceName(String resourceName) {
            item.setResourceName(resourceName);
            return this;
        }

        public TiledItemBuilder withFilter(MaterialGroup filter) {
            item.setFilter(filter);
            return this;
        }
    }
}
