/*
 * Ad adapter for AdRequestConfig contexts, created by the nested factory for any context of that
 * type. load casts the context and passes it to loadAd, which sets the tracker's ad unit and
 * starts a new AdController2. The shown and hidden callbacks then pause or release that
 * controller; before any load they do nothing.
 */
package com.tappx.ads;

import android.content.Context;

public class AdBannerAdapter extends AdAdapter {
    private AdController2 presenter;

    public AdBannerAdapter(AdContext2 settings) {
        super(settings);
    }

    @Override
    public long getDuration(AdContext adContext) {
        // A context that is not an AdRequestConfig throws ClassCastException here; the factory's
        // supports method filters such contexts out.
        return getMediaDuration((AdRequestConfig) adContext);
    }

    @Override
    public void load(Context context, AdAdapterListener listener, AdContext adContext) {
        loadAd(context, listener, (AdRequestConfig) adContext);
    }

    @Override
    public void onAdShown() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onAdHidden() {
        if (presenter != null) {
            presenter.release();
        }
    }

    public void loadAd(Context context, AdAdapterListener listener, AdRequestConfig descriptor) {
        getTracker().setAdUnit(descriptor.getAdUnit());
        presenter = new AdController2(context);
        presenter.start(descriptor, listener, this);
    }

    /**
     * Returns the request's own duration when it is positive, e.g. 30 gives 30, while 0 or a
     * negative value falls back to DefaultValues.DEFAULT_DURATION.
     */
    public long getMediaDuration(AdRequestConfig descriptor) {
        final int seconds = descriptor.getDurationSeconds();
        if (seconds > 0) {
            return seconds;
        }

        return DefaultValues.DEFAULT_DURATION;
    }

    public static class AdBannerAdapterFactory implements AdAdapter.AdAdapterFactory {
        private final AdContext2 settings;

        public AdBannerAdapterFactory(AdContext2 settings) {
            this.settings = settings;
        }

        @Override
        public AdAdapter create() {
            return new AdBannerAdapter(settings);
        }

        @Override
        public boolean supports(AdContext adContext) {
            return adContext instanceof AdRequestConfig;
        }
    }

}
