/*
 * Reads a point sticker's placement region from JSON text. parse wraps the text in a JSONObject,
 * and the constructor pulls five required ints from it. A missing or unreadable key throws
 * JSONException, which parse turns into null.
 */
package framework.app.base.lib.resource.sticker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Placement data of a point sticker (hat), in the sticker bitmap's pixels.
 */
public class PointStickerConfig {

    public static class Region {
        private final int startX;
        private final int startY;
        private final int endX;
        private final int anchorX;
        private final int anchorY;

        public int getStartX() {
            return startX;
        }

        public int getStartY() {
            return startY;
        }

        public int getEndX() {
            return endX;
        }

        public int getAnchorX() {
            return anchorX;
        }

        public int getAnchorY() {
            return anchorY;
        }

        /**
         * This constructor is package-private so that RectStickerConfig.Region can read the shared
         * keys before it adds endY; getInt throws when a key is absent.
         */
        Region(JSONObject o) throws JSONException {
            startX = o.getInt("startX");
            startY = o.getInt("startY");
            endX = o.getInt("endX");
            anchorX = o.getInt("anchorX");
            anchorY = o.getInt("anchorY");
        }

        /**
         * Reads {"startX":..,"startY":..,"endX":..,"anchorX":..,"anchorY":..}; null for missing
         * or broken text.
         */
        public static Region parse(String json) {
            try {
                // Null input returns null before any parsing; text such as {"startX":1} fails at
                // startY, the first absent key, and also gives null.
                return json == null ? null : new Region(new JSONObject(json));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
