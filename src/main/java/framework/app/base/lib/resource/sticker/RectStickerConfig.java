package framework.app.base.lib.resource.sticker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Placement data of a rectangle sticker (hairstyle), in the sticker bitmap's pixels.
 */
public class RectStickerConfig {

    public static class Region {
        private int startX;
        private int startY;
        private int endX;
        private int endY;
        private int anchorX;
        private int anchorY;

        public int getStartX() {
            return startX;
        }

        public int getStartY() {
            return startY;
        }

        public int getEndX() {
            return endX;
        }

        public int getEndY() {
            return endY;
        }

        public int getAnchorX() {
            return anchorX;
        }

        public int getAnchorY() {
            return anchorY;
        }

        /**
         * Reads {"startX":..,"startY":..,"endX":..,"endY":..,"anchorX":..,"anchorY":..}; null
         * for missing or broken text.
         */
        public static Region parse(String json) {
            if (json == null) {
                return null;
            }
            try {
                JSONObject o = new JSONObject(json);
                Region region = new Region();
                region.startX = o.getInt("startX");
                region.startY = o.getInt("startY");
                region.endX = o.getInt("endX");
                region.endY = o.getInt("endY");
                region.anchorX = o.getInt("anchorX");
                region.anchorY = o.getInt("anchorY");
                return region;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
