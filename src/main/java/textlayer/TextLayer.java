/*
 * Groups drawable items that draw text, each at its own rect shifted by a dx and dy offset. The
 * layer's paint only stores alpha, and setAlpha also passes that alpha to each item's drawable.
 * updateBounds calls each item's update and then joins their rects into one integer Rect. The
 * constructor ignores its TextData argument, and addChild accepts only TextLayerChild items, whose
 * update does nothing.
 */
package textlayer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class TextLayer {
    /**
     * Used only to store and read back alpha; the shown drawing code never draws with it.
     */
    private Paint paint = new Paint();
    /**
     * The same Rect object is returned by getBounds and updated in place, so callers holding it
     * see later updates.
     */
    private Rect bounds = new Rect();
    private List<TextLayerItem> children = new ArrayList<TextLayerItem>();

    public TextLayer(TextData text) {
    }

    public void draw(Canvas canvas, int dx, int dy) {
        if (children != null) {
            // An exception from one item is printed and stops the loop, so the items after it are
            // not drawn.
            try {
                for (TextLayerItem item : children) {
                    item.draw(canvas, dx, dy);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        for (TextLayerItem item : children) {
            item.setAlpha(alpha);
        }
    }

    public void addChild(TextLayerChild child) {
        // Null children are ignored rather than stored.
        if (child != null) {
            children.add(child);
        }
    }

    // Bounds become the union of all children's bounds
    public void updateBounds() {
        if (children != null) {
            float l = 0;
            float r = 0;
            float t = 0;
            float b = 0;
            boolean first = true;

            // Each edge starts at the first item's value, then widens by min/max. With no
            // children the bounds are an empty rect at the origin. An exception ends the scan,
            // keeping the edges found so far.
            try {
                // Example: items with rects (10, 5, 50, 20) and (30, 0, 80, 15) give bounds (10,
                // 0, 80, 20).
                for (TextLayerItem item : children) {
                    item.update();

                    if (first) {
                        l = item.getBounds().left;
                        r = item.getBounds().right;
                        t = item.getBounds().top;
                        b = item.getBounds().bottom;
                        first = false;
                    }

                    if (l > item.getBounds().left) {
                        l = item.getBounds().left;
                    }

                    if (r < item.getBounds().right) {
                        r = item.getBounds().right;
                    }

                    if (t > item.getBounds().top) {
                        t = item.getBounds().top;
                    }

                    if (b < item.getBounds().bottom) {
                        b = item.getBounds().bottom;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The casts truncate toward zero, so an edge of 50.9 becomes 50 and the union can lose
            // up to a pixel on each side.
            bounds.set((int) l, (int) t, (int) r, (int) b);
        }
    }

    /**
     * Fields start null and are protected. draw and setAlpha skip the work when drawable is null.
     */
    public static abstract class TextLayerItem {
        protected TextData text;
        protected Drawable drawable;
        protected RectF rect;

        public RectF getBounds() {
            return rect;
        }

        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        /**
         * Draws only when canvas, drawable and rect are present and the text is non-empty. The
         * drawable's bounds are the rect shifted by the offset.
         */
        public void draw(Canvas canvas, int dx, int dy) {
            if (canvas != null && drawable != null && rect != null
                    && text.getText().length() != 0) {
                // Example: rect (10.6, 5, 60, 25) with dx 3 and dy 4 sets bounds (13, 9, 63, 29);
                // each edge is truncated before the offset is added.
                drawable.setBounds((int) rect.left + dx, (int) rect.top + dy,
                        dx + (int) rect.right, dy + (int) rect.bottom);
                drawable.draw(canvas);
            }
        }

        public abstract void update();
    }

    /**
     * update does nothing, so updateBounds uses the rect exactly as it was last set.
     */
    public static class TextLayerChild extends TextLayerItem {
        @Override
        public void update() {
        }
    }
}
