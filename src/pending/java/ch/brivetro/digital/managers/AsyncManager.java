/*
 * Lazily created singleton around one single-thread executor, so every Runnable passed to runAsync
 * runs on the same background thread, one after another in submission order.
 */
package ch.brivetro.digital.managers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The type Async manager.
 */
public final class AsyncManager implements IAsyncManager  {
    /**
     * volatile lets the unlocked null check in getInstance see a fully constructed instance.
     */
    private static volatile AsyncManager INSTANCE;
    private final Executor executor;
    private static final Object object = new Object();

    private AsyncManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Get instance async manager.
     *
     * @return the async manager
     */
    public static AsyncManager getInstance() {

        if (INSTANCE != null) {

            return INSTANCE;
        }

        synchronized (object) {

            // Checked again under the lock so two threads that both saw null do not create two
            // executors.
            if (INSTANCE == null) {

                INSTANCE = new AsyncManager();
            }

            return INSTANCE;
        }

    }

    /**
     * Run async.
     *
     * @param runnable the runnable
     */
    @Override
    public void runAsync(Runnable runnable) {

        executor.execute(runnable);
    }

}
