package framework.app.base.lib.resource.sticker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Placement data of a rectangle sticker (hairstyle), in the sticker bitmap's pixels: a point
 * sticker's data plus endY.
 */
public class RectStickerConfig {

    public static class Region extends PointStickerConfig.Region {
        private final int endY;

        private Region(JSONObject o) throws JSONException {
            super(o);
            endY = o.getInt("endY");
        }

        public int getEndY() {
            return endY;
        }

        /**
         * Reads {"startX":..,"startY":..,"endX":..,"endY":..,"anchorX":..,"anchorY":..}; null
         * for missing or broken text.
         */
        public static Region parse(String json) {
            try {
                return json == null ? null : new Region(new JSONObject(json));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
