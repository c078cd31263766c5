package app.editor.common.base.core.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Brings a list position into view, smoothly and centred. Adapters keep the RecyclerView they
 * first see in onCreateViewHolder, so a null list, a missing layout manager or a position outside
 * the adapter is ignored.
 */
public final class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        smoothScroll(recyclerView, position, 0);
    }

    public static void scrollTo(RecyclerView recyclerView, int position) {
        scrollToPosition(recyclerView, position);
    }

    /**
     * Waits delayMillis (so a just-inserted item is laid out first), then scrolls the position
     * into the centre, taking at most durationMillis.
     */
    public static void scrollToPosition(final RecyclerView recyclerView, final int position,
                                        int delayMillis, final int durationMillis) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScroll(recyclerView, position, durationMillis);
            }
        }, Math.max(0, delayMillis));
    }

    private static void smoothScroll(RecyclerView recyclerView, int position, int maxDurationMillis) {
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (layoutManager == null || adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        if (!recyclerView.isLaidOut()) {
            // Nothing to animate yet: the first layout starts at the position.
            recyclerView.scrollToPosition(position);
            return;
        }
        CenterScroller scroller = new CenterScroller(recyclerView.getContext(), maxDurationMillis);
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    private static final class CenterScroller extends LinearSmoothScroller {

        private final int maxDurationMillis;

        CenterScroller(Context context, int maxDurationMillis) {
            super(context);
            this.maxDurationMillis = maxDurationMillis;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            int time = super.calculateTimeForScrolling(dx);
            return maxDurationMillis > 0 ? Math.min(time, maxDurationMillis) : time;
        }
    }
}
