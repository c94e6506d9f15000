/*
 * Keeps one app-wide session record and decides when it expires. A lazily created singleton
 * registers for app state changes. The first move to the foreground runs on the manager's own
 * single-thread executor and checks the session, unless ActivityTracker is already tracking.
 * onInteractionWillOccur checks the session on every call. A check starts a new session when the
 * gap since the last event reaches appSessionTimeout seconds, otherwise it refreshes the
 * last-event time, and in both cases it then writes the session to disk.
 */
package ch.brivetro.digital.tracking;

import androidx.annotation.NonNull;

import ch.brivetro.digital.utils.ApplicationStateUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SessionManager {

    public static final long DEFAULT_APP_SESSION_TIMEOUT_IN_SECONDS = 1800; // 30 minutes

    private static final Object object = new Object();
    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully built instance.
     */
    private static volatile SessionManager INSTANCE;
    private ScheduledExecutorService singleThreadExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ApplicationStateUtils applicationStateUtils;

    private SessionInfo session;
    private long appSessionTimeout = DEFAULT_APP_SESSION_TIMEOUT_IN_SECONDS;

    /**
     * Read and cleared only inside executor tasks, so only the first foreground event triggers a
     * check.
     */
    private boolean isFirstAppLaunch = true;

    /**
     * The listener field is already set when this runs, because Java runs field initializers
     * before the constructor body.
     */
    private SessionManager() {
        this.applicationStateUtils = ApplicationStateUtils.getInstance();

        this.applicationStateUtils.addListener(applicationStateListener);
    }

    public static SessionManager getInstance() {
        // check if INSTANCE is initialized before entering synchronized block
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new SessionManager();
            }

            return INSTANCE;
        }
    }

    public long getAppSessionTimeout() {
        return appSessionTimeout;
    }

    /**
     * Value in seconds. Zero or negative is rejected, and a new value takes effect at the next
     * check.
     */
    public void setAppSessionTimeout(long appSessionTimeout) {
        if (appSessionTimeout <= 0) {
            throw new IllegalArgumentException("appSessionTimeout must be > 0");
        }

        this.appSessionTimeout = appSessionTimeout;
    }

    private final ApplicationStateUtils.ApplicationStateListener applicationStateListener = new ApplicationStateUtils.ApplicationStateListener() {
        @Override
        public void onMoveToForeground() {
            singleThreadExecutor.execute(() -> {
                if (isFirstAppLaunch) {
                    isFirstAppLaunch = false;
                    if (!ActivityTracker.getInstance().isTracking()) {
                        checkSession();
                    }
                }
            });
        }

        @Override
        public void onMoveToBackground() {
        }
    };

    @NonNull
    public SessionInfo getCurrentSession() {
        // Creates the session on first use, so this never returns null.
        createSessionIfNeeded();
        return session;
    }

    /**
     * Example with the default of 1800 s: last event at 1,000,000 ms and now at 2,900,000 ms gives
     * 1900 s elapsed, so a new session starts. At 2,500,000 ms it is 1500 s and only the timestamp
     * moves. Integer division drops partial seconds, so 1799.9 s counts as 1799.
     */
    private void checkSession() {
        synchronized (this) {
            createSessionIfNeeded();
            if (session != null) {
                long sessionTime = System.currentTimeMillis();
                long timeElapsedInSeconds = (sessionTime - session.getSessionLastEventTimeMs()) / 1000;

                if (timeElapsedInSeconds >= appSessionTimeout) {
                    session.newSession();
                } else {
                    session.setSessionLastEventTimeMs(sessionTime);
                }

                session.writeSessionToDisk();
            }
        }
    }

    /**
     * Locks the same monitor as the block in checkSession, and the nested entry from there is
     * reentrant.
     */
    private synchronized void createSessionIfNeeded() {
        if (session == null) {
            session = new SessionInfo();
        }
    }

    public void onInteractionWillOccur() {
        checkSession();
    }
}
