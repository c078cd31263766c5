/*
 * Holds the three brow key points, set once in the constructor, and builds them from the JSON text
 * a brow style carries.
 */
package makeupkit.engine.face.core.render.shape.brow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key points of a brow material in its 200x200 space: the start, the peak and the end of the brow.
 */
public class BrowShape {

    /**
     * Values are kept exactly as read from the JSON, in the material's own space, and are not
     * scaled here.
     */
    private float startX;
    private float startY;
    private float peakX;
    private float peakY;
    private float endX;
    private float endY;

    public BrowShape(float startX, float startY, float peakX, float peakY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.peakX = peakX;
        this.peakY = peakY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getPeakX() {
        return peakX;
    }

    public float getPeakY() {
        return peakY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    /**
     * Reads {"start":[x,y],"peak":[x,y],"end":[x,y]}; null for missing or broken text.
     */
    public static BrowShape parse(String json) {
        // A "none" entry's readText gives null, and this check returns null for it before the
        // parser is reached.
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // Each array needs at least two numbers. A missing key, a short array or a non-numeric
            // entry throws JSONException and ends in the catch, and so does empty text from an
            // unreadable asset. Doubles are narrowed to float.
            return new BrowShape((float) o.getJSONArray("start").getDouble(0),
                    (float) o.getJSONArray("start").getDouble(1),
                    (float) o.getJSONArray("peak").getDouble(0),
                    (float) o.getJSONArray("peak").getDouble(1),
                    (float) o.getJSONArray("end").getDouble(0),
                    (float) o.getJSONArray("end").getDouble(1));
        } catch (JSONException e) {
            return null;
        }
    }
}
