/*
 * Wraps the static InterstitialAd.load API behind FullscreenAd2: load starts an asynchronous
 * request and keeps the activity only weakly, onAdLoaded stores the returned ad, and show attaches
 * a FullScreenContentCallback and presents the ad on that activity. Every callback is forwarded to
 * the FullscreenAdListener only while that field is non-null, so destroy silences them.
 * hasLoadCallbackMethod checks by reflection whether the static load method taking a callback
 * exists.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Adapter for the InterstitialAd.load API.
 */
public class AdMobInterstitialLoader
    implements FullscreenAd2 {

    /**
     * Starts as an empty reference so that show before any load finds no activity and returns.
     * Weak so this adapter does not keep a finished activity alive.
     */
    private WeakReference activityRef = new WeakReference(null);
    /**
     * Set only in onAdLoaded; null until a load succeeds and again after destroy.
     */
    private InterstitialAd interstitial;
    private FullscreenAdListener listener;

    @Override
    public void destroy() {
        // Does not detach the content callback; dropping the listener is what stops further
        // events.
        interstitial = null;
        listener = null;
    }

    @Override
    public void show() {
        try {
            // If the activity was collected since load, the ad is not shown and no listener call
            // is made.
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                return;
            }
            // Calling show before onAdLoaded has stored an ad does nothing.
            if (interstitial == null) {
            } else {
                // The callback is attached at show time, so each call to show replaces the
                // previous one.
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (listener != null) {
                            listener.onClicked(AdMobInterstitialLoader.this);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (listener != null) {
                            listener.onClosed(AdMobInterstitialLoader.this);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        super.onAdFailedToShowFullScreenContent(error);
                        if (listener != null) {
                            listener.onFailed(AdMobInterstitialLoader.this);
                        }
                    }

                    // onShown fires on the impression, not when full-screen content first appears;
                    // dismissal maps to onClosed and a show failure to onFailed.
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (listener != null) {
                            listener.onShown(AdMobInterstitialLoader.this);
                        }
                    }
                });
                interstitial.show(activity);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Verify if the SDK has the load with callback method.
     *
     * @return {@code true} if the method is present, {@code false} otherwise
     */
    public static boolean hasLoadCallbackMethod() {
        boolean available = false;

        try {
            // Parameter types must match the static load exactly for getMethod to find it.
            Class<?>[] signature = new Class<?>[] {
                Context.class,
                String.class,
                AdRequest.class,
                InterstitialAdLoadCallback.class
            };

            // getMethod throws instead of returning null when the method is missing, so the catch
            // is what yields false.
            if (InterstitialAd.class.getMethod("load", signature) != null) {
                available = true;
            }
        } catch (Throwable ignored) {
        }

        return available;
    }

    @Override
    public void load(Activity activity, String id, FullscreenAdListener listener) {
        // Stored before the request starts so that the asynchronous callbacks can reach it.
        this.listener = listener;
        // Kept so that show() has an activity to present the ad on
        activityRef = new WeakReference<>(activity);

        try {
            AdRequest request = new AdRequest.Builder().build();

            // Returns at once; the outcome arrives later through one of the two callback methods.
            InterstitialAd.load(activity, id, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    if (AdMobInterstitialLoader.this.listener != null) {
                        AdMobInterstitialLoader.this.listener.onFailed(AdMobInterstitialLoader.this);
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    super.onAdLoaded(ad);

                    // The ad is stored before notifying, so a listener that calls show from
                    // onLoaded finds it.
                    interstitial = ad;
                    if (AdMobInterstitialLoader.this.listener != null) {
                        AdMobInterstitialLoader.this.listener.onLoaded(AdMobInterstitialLoader.this);
                    }
                }
            });
        } catch (Throwable ignored) {
            // Reports a synchronous failure, such as the static API being absent at runtime,
            // through the just-stored listener.
            this.listener.onFailed(this);
        }
    }
}
