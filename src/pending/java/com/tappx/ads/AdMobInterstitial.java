/*
 * Wraps the instance-based InterstitialAd API, where an ad object is built on an activity and then
 * loadAd is called, behind the FullscreenAd2 interface, translating its AdListener callbacks into
 * FullscreenAdListener calls. load must run before show, and show does nothing until the SDK
 * reports the ad as loaded. isSdkAvailable checks by reflection whether that loadAd method exists,
 * and every SDK call here sits in a try block so that a Throwable is either swallowed or reported
 * as a load failure.
 */
package com.tappx.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * Adapter for legacy method.
 */
public class AdMobInterstitial
    implements FullscreenAd2 {

    /**
     * Created in load, cleared in destroy; stays null if construction throws.
     */
    private InterstitialAd interstitial;
    /**
     * Each callback reads this field at the moment it fires, so clearing it in destroy stops
     * forwarding without replacing the SDK listener.
     */
    private FullscreenAdListener listener;

    @Override
    public void destroy() {
        // Cleared before touching the SDK so that nothing is forwarded even if detaching the
        // listener throws.
        listener = null;
        try {
            if (interstitial != null) {
                interstitial.setAdListener(null);
            }
            interstitial = null;
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void show() {
        try {
            // isLoaded guards against showing before onAdLoaded, which is how an early show call
            // becomes a silent no-op.
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Verify if the legacy SDK is present.
     *
     * @return {@code true} if the legacy {@code loadAd} method is present, {@code false} otherwise
     */
    public static boolean isSdkAvailable() {
        boolean available = false;
        try {
            // getMethod throws NoSuchMethodException rather than returning null when the method is
            // absent, and a missing class throws an Error; the catch turns both into false.
            if (InterstitialAd.class.getMethod("loadAd", AdRequest.class) != null) {
                available = true;
            }
        } catch (Throwable ignored) {
        }
        return available;
    }

    @Override
    public void load(Activity activity, String id, FullscreenAdListener listener) {
        // Stored before the try so that callbacks fired during or after loadAd can reach it.
        this.listener = listener;

        try {
            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(id);
            // Mapping: clicked to onClicked, closed to onClosed, failed to onFailed, loaded to
            // onLoaded, and opened to onShown.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (AdMobInterstitial.this.listener != null) {
                        AdMobInterstitial.this.listener.onClicked(AdMobInterstitial.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (AdMobInterstitial.this.listener != null) {
                        AdMobInterstitial.this.listener.onClosed(AdMobInterstitial.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    if (AdMobInterstitial.this.listener != null) {
                        AdMobInterstitial.this.listener.onFailed(AdMobInterstitial.this);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (AdMobInterstitial.this.listener != null) {
                        AdMobInterstitial.this.listener.onLoaded(AdMobInterstitial.this);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (AdMobInterstitial.this.listener != null) {
                        AdMobInterstitial.this.listener.onShown(AdMobInterstitial.this);
                    }
                }
            });

            AdRequest request = new AdRequest.Builder().build();
            interstitial.loadAd(request);
        } catch (Throwable ignored) {
            // Uses the parameter, not the field, to report a synchronous failure to the caller
            // that just asked to load.
            listener.onFailed(this);
        }
    }
}
