/*
 * Runs each action at once or queues it while paused, and resume clears the flag and runs the
 * queued actions in submission order. flush copies and clears the queue under its lock before
 * running anything, so an action that pauses and queues more work does not change the list being
 * iterated, and that work waits for the next resume.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

public class DeferredRunner {
    private boolean paused;
    private final List pending = new ArrayList<Runnable>();

    public void runOrDefer(Runnable action) {
        if (paused) {
            pending.add(action);
        } else {
            action.run();
        }
    }

    public void resume() {
        paused = false;
        flush();
    }

    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
    }

    private void flush() {
        ArrayList<Runnable> runnables;
        synchronized (pending) {
            runnables = new ArrayList<Runnable>(pending);
            pending.clear();
        }

        for (Runnable task : runnables) {
            task.run();
        }
    }
}
