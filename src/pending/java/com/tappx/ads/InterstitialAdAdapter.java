/*
 * Wraps an SDK interstitial ad behind the AdHandler interface for FullscreenAdData responses. Load
 * outcomes go to the AdHandlerCallback given to loadAd, while shown, clicked, dismissed and
 * finished events go to the InterstitialListener given to showAd. One SDK listener object,
 * adListener, routes both kinds. destroyAd destroys the SDK ad and clears both receivers, so later
 * SDK events are dropped.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAdAdapter extends AdHandler {

    private AdHandlerCallback callback;

    private FullscreenAdData adResponse;
    private InterstitialAd2 interstitialAd;
    private final SdkAdFactory sdkFactory;

    public static class InterstitialAdFactory implements AdHandlerFactory {

        private final AdContext2 context;
        private final SdkAdFactory sdkFactory;

        public InterstitialAdFactory(AdContext2 context, SdkAdFactory sdkFactory) {
            this.context = context;
            this.sdkFactory = sdkFactory;
        }

        @Override
        public boolean supports(AdContext adContext) {

            return adContext instanceof FullscreenAdData;

        }

        @Override
        public AdHandler create() {

            return new InterstitialAdAdapter(context, sdkFactory);

        }

    }

    public InterstitialAdAdapter(AdContext2 context, SdkAdFactory sdkFactory) {

        super(context);

        this.sdkFactory = sdkFactory;

    }

    @Override
    public void destroyAd() {

        if (interstitialAd != null) {

            interstitialAd.destroy();

        }

        // Clearing both receivers turns any SDK callback that arrives after destruction into a
        // no-op, because every handler in adListener null-checks its target.
        interstitialListener = null;
        callback = null;

    }

    @Override
    public void loadAd(Context context, AdHandlerCallback callback, AdContext adContext) {

        requestAd(context, callback, (FullscreenAdData) adContext);

    }

    public void requestAd(Context context, AdHandlerCallback callback, FullscreenAdData adResponse) {

        this.callback = callback;

        // Unlike the fullscreen adapter, a non-Activity context is reported as DEVELOPER_ERROR,
        // and it is checked before the response is read.
        if (!(context instanceof Activity)) {

            callback.onAdFailed(this, AdError2.DEVELOPER_ERROR);

            return;

        }

        final String cacheConfigKey = adResponse.getPlacementId();
        this.adResponse = adResponse;

        interstitialAd = sdkFactory.createInterstitialAd();

        // The same adListener instance serves every load of this adapter.
        interstitialAd.load((Activity) context, cacheConfigKey, adListener);
    }

    @Override
    public void showAd(InterstitialListener listener) {

        // Stored before show, so an onShown fired by show can already reach this listener.
        interstitialListener = listener;

        if (interstitialAd != null) {

            interstitialAd.show();

        }

    }

    /**
     * Built when the adapter is constructed, so it exists before requestAd hands it to the SDK.
     */
    private InterstitialAd2.InterstitialAdListener adListener = new InterstitialAd2.InterstitialAdListener() {
        @Override
        public void onShown(InterstitialAd2 interstitialAd) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialShown(InterstitialAdAdapter.this);
            }
        }

        @Override
        public void onFailed(InterstitialAd2 interstitialAd) {
            if (callback != null) {
                callback.onAdFailed(InterstitialAdAdapter.this, AdError2.NO_FILL);
            }
        }

        @Override
        public void onLoaded(InterstitialAd2 interstitialAd) {
            // Here the callback hears of the load before load tracking runs; tracking reads the
            // response stored by requestAd.
            if (callback != null) {
                callback.onAdLoaded(InterstitialAdAdapter.this);
            }

            getTracker().trackLoad(adResponse.getTrackingInfo());
        }

        @Override
        public void onClicked(InterstitialAd2 interstitialAd) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialClicked(InterstitialAdAdapter.this);
            }
        }

        @Override
        public void onDismissed(InterstitialAd2 interstitialAd) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialDismissed(InterstitialAdAdapter.this);
            }
        }

        @Override
        public void onFinished(InterstitialAd2 interstitialAd) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialFinished(InterstitialAdAdapter.this);
            }
        }
    };
}
