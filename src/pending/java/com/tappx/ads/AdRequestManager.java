/*
 * Keeps a list of running ad instances, at most one per ad unit and format, and serves them on
 * demand. preload starts an instance per requested format, replacing any existing one for the same
 * unit and format. show hands over a ready instance or, if none matches, starts one unless one
 * exists already. Connectivity changes are fanned out to every instance. All list access is
 * synchronized on the list itself, so callers on different threads see a consistent set.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdRequestManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built manager.
     */
    private static volatile AdRequestManager instance;

    private final Context appContext;
    private final ConnectivityMonitor connectivity;
    private final AdController factory;
    private final List requests = new ArrayList();

    public AdRequestManager(Context context, ConnectivityMonitor connectivity, AdController factory) {
        this.appContext = context;
        this.connectivity = connectivity;
        this.factory = factory;

        ConnectivityMonitor.ConnectivityListener2 connectionListener = new ConnectivityMonitor.ConnectivityListener2() {
            @Override
            public final void onConnectivityChanged(boolean connected) {
                AdVisibilityCallback callback = new AdVisibilityCallback(connected);
                AdRequestManager.this.forEachRequest(callback);
            }
        };
        // The listener stays registered for the manager's lifetime; each change calls onVisible or
        // onHidden on every instance through AdVisibilityCallback.
        this.connectivity.addListener(connectionListener);
    }

    public static AdRequestManager getInstance(Context context) {
        if (instance == null) {

            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    // The singleton comes from the app component rather than this constructor, so
                    // its dependencies are supplied there.
                    AppComponent components = AppComponent.getInstance(context);
                    instance = components.getAdManager();
                }
            }
        }
        return instance;
    }

    public void preload(String adUnitId, String endpoint, AdRequest request, AdFormat[] formats) {
        // When an endpoint is given but no request, a new request carrying that endpoint is made,
        // so every key below has a request.
        if (endpoint != null) {

            if (request == null) {
                request = new AdRequest();
                request.setEndpoint(endpoint);
            } else if (request.getEndpoint() != null) {
                request.setEndpoint(endpoint);
            }
        }

        int positionCount = formats.length;

        // Each format becomes its own key and instance; for example, two formats for one unit
        // start two instances.
        for (int index = 0; index < positionCount; index++) {
            AdFormat format = formats[index];
            AdRequestKey key = new AdRequestKey(adUnitId, request, format, -1L);
            this.enqueue(key, false);
        }
    }

    /**
     * Matching uses only the ad unit id and format, ignoring the request and timeout. With
     * skipIfExists false, an existing match is removed and cancelled before a new instance starts.
     * With true, the first match ends the call and nothing is created. New instances are started
     * before being added, all under the lock.
     */
    private void enqueue(AdRequestKey key, boolean skipIfExists) {
        synchronized (this.requests) {
            Iterator match = this.requests.iterator();

            while (match.hasNext()) {
                AdInstance instance = (AdInstance) match.next();
                AdRequestKey k = instance.getKey();
                boolean matched = key.adUnitId.equals(k.adUnitId) && key.format == k.format;

                if (matched) {
                    if (skipIfExists) {
                        return;
                    }
                    match.remove();
                    instance.cancel();
                }
            }
            AdInstance created = this.factory.create(key);
            created.start();
            this.requests.add(created);
        }
    }

    private void forEachRequest(Visitor visitor) {
        synchronized (this.requests) {

            Iterator iterator = this.requests.iterator();
            while (iterator.hasNext()) {
                AdInstance instance = (AdInstance) iterator.next();
                visitor.visit(instance);
            }
        }
    }

    /**
     * Returns the first instance in insertion order whose matches accepts the arguments, or null
     * when none does. The lock is released on return, so callers act on the instance unlocked.
     */
    private AdInstance findReady(String adUnitId, String endpoint, AdType2 adType, AdRequest request) {
        AdInstance instance;
        synchronized (this.requests) {
            Iterator iterator = this.requests.iterator();

            boolean isMatch;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                instance = (AdInstance) iterator.next();
                isMatch = instance.matches(adUnitId, endpoint, adType, request);
            } while (!isMatch);

            return instance;
        }
    }

    /**
     * For example, BANNER with "728x90" gives BANNER_90, with "300x250" gives MRECT, and with any
     * other size (case ignored) gives BANNER_50. REWARDED_VIDEO gives REWARDED and every other
     * type gives INTERSTITIAL.
     */
    private AdFormat toFormat(AdType2 type, String size) {
        switch (type) {
            case BANNER:
                if ("728x90".equalsIgnoreCase(size)) {
                    return AdFormat.BANNER_90;
                }
                return "300x250".equalsIgnoreCase(size) ? AdFormat.MRECT : AdFormat.BANNER_50;
            case REWARDED_VIDEO:
                return AdFormat.REWARDED;
            default:
                return AdFormat.INTERSTITIAL;
        }
    }

    public void show(String adUnitId, String endpoint, AdType2 adType, AdRequest request, AdLoadCallback callback) {
        AdInstance instance = this.findReady(adUnitId, endpoint, adType, request);

        if (instance != null) {
            instance.show(callback);
        } else {
            // With no ready match, a load is started for this unit and format unless one is
            // already running. The callback gets onLoaded(null) straight away, before that load
            // finishes.
            AdFormat format = this.toFormat(adType, endpoint);
            AdRequestKey key = new AdRequestKey(adUnitId, request, format, 10000L);
            this.enqueue(key, true);
            callback.onLoaded(null);
        }
    }

    public void showInline(String adUnitId, String endpoint, AdType2 adType, AdRequest request, InlineAdCallback callback) {
        AdInstance instance = this.findReady(adUnitId, endpoint, adType, request);

        // Unlike show, a missing match here starts no load and calls nothing on the callback.
        if (instance != null) {
            instance.show(callback);
        }
    }

}
