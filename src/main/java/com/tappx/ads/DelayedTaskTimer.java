/*
 * Runs a one-shot timeout on an Android Handler that can be paused and resumed without losing time
 * already spent. resume posts the task for the delay minus the time accumulated across pauses.
 * pause cancels the task and adds the time since the last resume. The task clears that total
 * before notifying the listener. setEnabled(false) stops the timer and makes resume and restart
 * no-ops until it is re-enabled.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

public class DelayedTaskTimer {

    private final Handler handler;

    private long currentDelay;
    private final long maxDelay;
    private final long minDelay;
    private long elapsed;
    private long startedAt;
    private final long defaultDelay;

    private TimerListener listener;

    private boolean running = true;

    private final Runnable timeoutTask = new Runnable() {

        @Override
        public final void run() {

            // Cleared before the callback, so a restart or resume made from inside onTimeout waits
            // a full delay.
            elapsed = 0;

            if (listener != null) {

                listener.onTimeout();

            }

        }

    };

    public interface TimerListener {

        void onTimeout();

    }

    public DelayedTaskTimer(Handler handler, long minDelay, long maxDelay, long defaultDelay) {

        this.handler = handler;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.defaultDelay = defaultDelay;

        setDelay(defaultDelay);

    }

    public DelayedTaskTimer(long minDelay, long maxDelay, long defaultDelay) {

        this(new Handler(Looper.getMainLooper()), minDelay, maxDelay, defaultDelay);

    }

    private void cancelTask() {

        handler.removeCallbacks(timeoutTask);

    }

    public void pause() {

        cancelTask();

        elapsed += currentTime() - startedAt;

    }

    public void resetDelay() {

        setDelay(defaultDelay);

    }

    public void resume() {

        if (!running) {

            return;

        }

        long remainingTime = currentDelay;

        long accumElapsedTime = elapsed;

        // Only a partial elapsed time is subtracted; e.g. with a delay of 30000 and elapsed 12000
        // it posts 18000, while elapsed 35000 posts the full 30000.
        if ((accumElapsedTime > 0) && (accumElapsedTime < remainingTime)) {

            remainingTime -= accumElapsedTime;

        }

        cancelTask();

        handler.postDelayed(timeoutTask, remainingTime);

        startedAt = currentTime();

    }

    public void restart() {

        if (!running) {

            return;

        }

        elapsed = 0;

        resume();

    }

    public void stop() {

        pause();

        elapsed = 0;

    }

    public void setListener(TimerListener listener) {

        this.listener = listener;

    }

    public void setDelay(long delay) {

        // The max check runs last, so if minDelay exceeds maxDelay the result is maxDelay; a new
        // delay takes effect only at the next resume or restart.
        if (delay < minDelay) {

            delay = minDelay;

        }

        if (delay > maxDelay) {

            delay = maxDelay;

        }

        currentDelay = delay;

    }

    private long currentTime() {

        return System.currentTimeMillis();

    }

    public void setEnabled(boolean enabled) {

        this.running = enabled;

        if (!enabled) {

            stop();

        }

    }
}
