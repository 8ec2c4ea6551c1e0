/*
 * Counts down on the main looper with a self-reposting runnable. start sets the end time from
 * duration, clears any pending tick and runs the first tick at once. Each tick reports the time
 * left from elapsedRealtime and posts itself again until none is left, then calls onFinish. cancel
 * removes the pending tick, and duration has to be set before start.
 */
package app.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Counts {@link #duration} ms down on the main thread, telling the listener each second. */
public final class CountdownTimer {
    public interface TickListener {
        void onTick(long remaining);

        void onFinish();
    }

    /**
     * In milliseconds; zero or less makes the first tick in start call onFinish at once.
     */
    public long duration;
    /** True once the time is up or the timer was cancelled. */
    public boolean finished = true;
    private final TickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime does not change when the wall clock is set, so the end time stays
            // put.
            long remaining = endAt - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                finished = true;
                listener.onFinish();
                return;
            }
            listener.onTick(remaining);
            // Waits at most a second, less when less remains. Example: 2500 left ticks at 2500,
            // about 1500 and about 500, then after 500 more finds 0 and finishes.
            handler.postDelayed(this, Math.min(1000L, remaining));
        }
    };

    public CountdownTimer(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        finished = false;
        endAt = SystemClock.elapsedRealtime() + duration;
        // Removing first keeps a single tick chain when start is called again while running.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        finished = true;
    }
}
