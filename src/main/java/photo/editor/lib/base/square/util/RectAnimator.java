/*
 * Animates a rectangle by moving each of its four edges in a straight line from a copied start
 * rectangle to a copied end rectangle while a 0-to-1 value animator runs. Each frame it rounds the
 * four edges and passes a new rectangle to an optional listener. Create it with of, optionally
 * call setDuration and setUpdateListener, then call start.
 */
package photo.editor.lib.base.square.util;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Animates a rectangle from one position to another, moving its four edges together.
 */
public class RectAnimator {

    public interface UpdateListener {
        void onUpdate(RectAnimator animator, Rect rect);
    }

    private final Rect from;
    private final Rect to;
    private final Rect current = new Rect();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private UpdateListener listener;

    private RectAnimator(Rect from, Rect to) {
        // Both rectangles are copied, so later changes to the caller's Rect objects do not move
        // the animation.
        this.from = new Rect(from);
        this.to = new Rect(to);
        animator.addUpdateListener(a -> update(a.getAnimatedFraction()));
    }

    public static RectAnimator of(Rect from, Rect to) {
        return new RectAnimator(from, to);
    }

    public RectAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public RectAnimator setUpdateListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        animator.start();
    }

    private void update(float fraction) {
        // Each edge is from + (to - from) * fraction, rounded. For example, a left edge going from
        // 0 to 100 at fraction 0.25 gives 25.
        current.set(Math.round(from.left + (to.left - from.left) * fraction),
                Math.round(from.top + (to.top - from.top) * fraction),
                Math.round(from.right + (to.right - from.right) * fraction),
                Math.round(from.bottom + (to.bottom - from.bottom) * fraction));
        if (listener != null) {
            // The listener receives a copy, so current can be overwritten on the next frame
            // without changing a rect the listener kept.
            listener.onUpdate(this, new Rect(current));
        }
    }
}
