/*
 * Fetches the device advertising id once on a background thread, caches it and reports it to
 * registered listeners. A single lazily created instance is shared, and listeners are kept in a
 * synchronized set. An id that the app sets through setUniversalId takes precedence over the
 * fetched one in every read and every notification.
 */
package ch.brivetro.digital.utils;

import androidx.annotation.NonNull;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.managers.AsyncManager;
import ch.brivetro.digital.managers.IAsyncManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UniversalIdUtils implements IUniversalIdUtils {
    private static final Object object = new Object();
    /**
     * This is volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile UniversalIdUtils INSTANCE = null;
    /**
     * Insertion order is kept, and adding the same listener twice has no effect.
     */
    private final Set<OnFetchCompletedListener> listeners = new LinkedHashSet<>();
    private final IAsyncManager asyncManager;
    private boolean isFetched = false;
    private boolean isFetching = false;
    /**
     * This starts as true, so limited tracking is reported until a fetch finds that tracking is
     * allowed.
     */
    private boolean isLimitAdTrackingEnabled = true;
    /**
     * This stays empty while tracking is limited or when the lookup fails.
     */
    private String universalId = "";
    private String universalIdFromApp = null;

    private UniversalIdUtils(IAsyncManager asyncManager) {
        this.asyncManager = asyncManager;
    }

    @NonNull
    public static UniversalIdUtils getInstance() {
        // The SDK initialisation check runs on every call, including those that return the cached
        // instance.
        BeagleNative.sdkInitialized();
        if (INSTANCE != null) {
            return INSTANCE;
        }

        // Double-checked locking: the second null test stops two threads that both passed the
        // first test from each creating an instance.
        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new UniversalIdUtils(AsyncManager.getInstance());
            }
            return INSTANCE;
        }
    }

    @NonNull
    private String getUniversalIdInternal() {
        // The app override wins whenever it is non-null, even if it is empty.
        return universalIdFromApp == null ? universalId : universalIdFromApp;
    }

    private void notifyListeners() {
        Set<OnFetchCompletedListener> listenersCopy;
        synchronized (this) {
            // The listeners are copied under the lock so that callbacks run outside it and may add
            // or remove listeners without disturbing the loop.
            listenersCopy = new LinkedHashSet<>(listeners);
        }

        for (OnFetchCompletedListener onFetchCompletedListener : listenersCopy) {
            onFetchCompletedListener.onFetchCompleted(getUniversalIdInternal());
        }
    }

    @Override
    public void addListener(@NonNull final OnFetchCompletedListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    @Override
    public void fetchUniversalId() {
        // Once a fetch has finished, later calls replay the cached id to the current listeners
        // without starting another lookup.
        if (isFetched) {
            notifyListeners();
            return;
        }

        // A fetch that is already running will notify the listeners when it finishes.
        if (isFetching) {
            return;
        }

        isFetching = true;
        asyncManager.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks, which is why it runs through the async manager and not on
                    // the caller's thread.
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(BeagleNative.getContext());
                    if (idInfo != null) {
                        if (!idInfo.isLimitAdTrackingEnabled()) {
                            isLimitAdTrackingEnabled = false;
                            String advertId = idInfo.getId();
                            if (advertId != null)
                                universalId = advertId;
                        }
                    }
                } catch (Exception e) {
                    // A failure still falls through, so listeners are notified with the empty or
                    // overridden id.
                    e.printStackTrace();
                }

                notifyListeners();

                isFetched = true;
                isFetching = false;
            }
        });
    }

    @NonNull
    @Override
    public String getUniversalId() {
        return getUniversalIdInternal();
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return isLimitAdTrackingEnabled;
    }

    @Override
    public void removeListener(@NonNull final OnFetchCompletedListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setUniversalId(@NonNull String universalId) {
        // The override applies to later reads only and notifies no listener.
        this.universalIdFromApp = universalId;
    }
}
