/*
 * Bridges an ad request configuration to an activity-based launcher. start copies the request's
 * fields into an AdOptions, attaches a listener that forwards launcher events to the caller's
 * adapter listener, and asks the launcher to prepare. pause then launches the activity and release
 * frees the launcher. start must run first, since the listener and adapter are only set there.
 */
package com.tappx.ads;

import android.content.Context;

public class AdController2 {

    private final Context appContext;

    private AdRequestConfig request;
    private AdAdapter.AdAdapterListener listener;
    private AdActivityLauncher loader;
    private AdAdapter adView;

    /**
     * Each launcher event is forwarded one to one, except that errors become INTERNAL_ERROR and a
     * load reports the adapter passed to start.
     */
    private AdLauncher.AdLauncherListener loaderListener = new AdLauncher.AdLauncherListener() {

        @Override
        public final void onReady() {
            listener.onReady();
        }

        @Override
        public final void onClicked() {
            listener.onClicked();
        }

        @Override
        public final void onClosed() {
            listener.onClosed();
        }

        @Override
        public final void onError() {
            listener.onFailed(AdError2.INTERNAL_ERROR);
        }

        @Override
        public final void onLoaded() {
            listener.onLoaded(adView);
        }
    };

    public AdController2(Context context) {
        this.appContext = context;
    }

    public void start(AdRequestConfig request, AdAdapter.AdAdapterListener listener, AdAdapter adapter) {
        this.request = request;
        this.listener = listener;
        this.adView = adapter;
        // A fresh launcher is made on each start call.
        this.loader = new AdActivityLauncher();
        this.loader.setListener(this.loaderListener);
        AdType3 adType = AdPolicyMapper.map(request.getPolicy());

        AdOptions options = new AdOptions()
            .setDuration(request.getDuration())
            .setSkippable(request.isSkippable())
            .setDelay(request.getDelay())
            .setFullscreen(request.isFullscreen())
            .setLimit(request.getLimit())
            .setAutoClose(request.isAutoClose())
            .setExtras(this.toOrientation(request.getOrientation()))
            .setAdType(adType);

        this.loader.prepare(this.appContext, request.getAdUnitId(), options);
    }

    public void pause() {
        if (this.loader != null) {
            this.loader.launchActivity();
        }
    }

    /**
     * Maps the numeric orientation: 1 gives PORTRAIT, 2 gives LANDSCAPE, and any other value, such
     * as 0 or 3, gives ANY.
     */
    private AdLayout toOrientation(int orientation) {
        switch (orientation) {
            case 1:
                return AdLayout.PORTRAIT;
            case 2:
                return AdLayout.LANDSCAPE;
            default:
                return AdLayout.ANY;
        }
    }

    public void release() {
        if (this.loader != null) {
            this.loader.release();
        }
        // Nulling the launcher makes later pause or release calls do nothing.
        this.loader = null;
    }

}
