/*
 * Counts down whole seconds to a deadline on the main thread, polling every 200 ms and notifying
 * an optional listener only when the whole-second count changes.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountdownTimer {

    /**
     * Holds the deadline, which is elapsedRealtime at start plus the capped duration; it stays 0
     * until start, and isFinished treats 0 as finished.
     */
    private long startTime;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int lastTick = -1;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: 2500 ms left gives floor(2.5) = 2; once the deadline passes the value is 0
            // or below and polling stops.
            final int newTick = (int) Math.floor((startTime - elapsedRealtime()) / 1000f);

            // Last tick is zero, which means we are finished
            if (newTick > 0) {
                handler.removeCallbacks(tickRunnable);
                handler.postDelayed(tickRunnable, 200L);
            }

            if (newTick == lastTick) {
                return;
            } else {
                lastTick = newTick;
            }

            if (listener != null) {
                listener.onTick(newTick);
            }
        }
    };
    private OnTickListener listener;

    public boolean isFinished() {
        return startTime == 0 || elapsedRealtime() > startTime;
    }

    public void start(long ms) {
        final long duration;
        if (ms > DefaultValues.Countdown.MAX_DURATION) {
            duration = DefaultValues.Countdown.MAX_DURATION;
        } else {
            duration = ms;
        }
        this.startTime = elapsedRealtime() + duration;

        // Runs the first tick at once, so the listener gets the starting count without a 200 ms
        // wait.
        tickRunnable.run();
    }

    public void setListener(OnTickListener listener) {
        this.listener = listener;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public interface OnTickListener {
        void onTick(int seconds);
    }
}
