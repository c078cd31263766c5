/*
 * Auto-scrolls a RecyclerView sideways one pixel per tick. startPolling posts a runnable, and each
 * run scrolls one pixel and reposts itself after pollIntervalMs for as long as running and started
 * are both set. A touch-down pauses scrolling, and a touch-up, cancel or outside event resumes it
 * only if startPolling was called at least once. Detaching from the window stops it. The runnable
 * holds the view weakly, so a queued tick does nothing once the view has been collected.
 */
package face.makeup.beauty.photoeditor.libcommon.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import photo.editor.core.common.lib.utils.DensityUtil;

public class PAAutoPollRecyclerView extends RecyclerView {

    AutoPollRunnable pollRunnable = new AutoPollRunnable(this);

    private long pollIntervalMs;
    private boolean running;
    /**
     * started stays true after stopPolling, so a later touch-up restarts scrolling, while running
     * tracks whether a tick is scheduled.
     */
    private boolean started;

    public PAAutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Integer division gives the tick delay: a 1080 px wide screen gives 4320 / 1080 = 4 ms
        // per pixel, and any screen wider than 4320 px gives 0, so ticks are posted with no delay.
        pollIntervalMs = 4320 / DensityUtil.screenWidth(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPolling();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (started) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void startPolling() {
        // Removing the pending tick first keeps at most one runnable queued, so repeated calls do
        // not speed up scrolling.
        if (running) {
            stopPolling();
        }
        started = true;
        running = true;
        postDelayed(pollRunnable, pollIntervalMs);
    }

    public void stopPolling() {
        running = false;
        removeCallbacks(pollRunnable);
    }

    static class AutoPollRunnable implements Runnable {

        private final WeakReference<PAAutoPollRecyclerView> viewRef;

        public AutoPollRunnable(PAAutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            PAAutoPollRecyclerView recyclerView = viewRef.get();
            if (recyclerView != null && recyclerView.running && recyclerView.started) {
                // Scroll one pixel and reschedule itself
                recyclerView.scrollBy(1, 0);
                recyclerView.postDelayed(recyclerView.pollRunnable, recyclerView.pollIntervalMs);
            }
        }
    }
}
