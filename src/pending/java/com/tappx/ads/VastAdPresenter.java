/*
 * Loads a VAST creative through CreativeLoader and keeps the resulting config for display. Callers
 * set a listener, call load, wait for onReady, then call showAd. showAd registers eventListener
 * with ErrorHandlerFactory, passes the returned id and the config to
 * RewardedVideoActivity.startVast, and eventListener relays playback events to the presenter's
 * listener. cancel unregisters that id and drops the listener.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.tappx.sdk.android.RewardedVideoActivity;

public class VastAdPresenter implements CreativeLoader.ResultCallback {

    private final CreativeLoader loader;
    private final Context context;

    private VastPresenterListener listener;
    private AdMarkup adRequest;
    private AdConfig2 adResponse;
    /**
     * Stays null until the first showAd, and is reset only by clearTimer.
     */
    private Integer timerId = null;

    /**
     * Each event is forwarded only while a listener is set, so events that arrive after cancel are
     * dropped.
     */
    private VideoAdPresenter.AdEventListener eventListener = new VideoAdPresenter.AdEventListener() {
        @Override
        public void onShown() {
            if (listener != null) {
                listener.onShown();
            }
        }

        @Override
        public void onClicked() {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onDismissed() {
            if (listener != null) {
                listener.onDismissed();
            }
        }

        @Override
        public void onCompleted() {
            if (listener != null) {
                listener.onCompleted();
            }
        }

        @Override
        public void onRewarded() {
            if (listener != null) {
                listener.onRewarded();
            }
        }
    };

    public VastAdPresenter(Context context, CreativeLoader creativeLoader) {

        this.context = context;
        this.loader = creativeLoader;
    }

    private boolean hasNetwork() {
        return CacheUtils.hasNetwork(context);
    }

    public boolean showAd() {

        // showAd returns false until a non-null config has arrived through onResult.
        if (adResponse == null) {
            return false;
        }

        // Registration happens once, so repeated showAd calls reuse the same id until cancel.
        if (timerId == null) {
            timerId = ErrorHandlerFactory.register(eventListener);
        }

        applyOrientation(adResponse);
        RewardedVideoActivity.startVast(context, adResponse, timerId);

        return true;
    }

    private void clearTimer() {
        if (timerId != null) {
            ErrorHandlerFactory.unregister(timerId);
            timerId = null;
            // The listener is dropped only here, when an id was registered. Cancelling a presenter
            // that was never shown leaves its listener in place.
            listener = null;
        }
    }

    public void setListener(VastPresenterListener listener) {
        this.listener = listener;
    }

    public void load(AdMarkup markup) {

        // Without a network the call returns silently. No listener callback fires, and adRequest
        // keeps its previous value.
        if (!hasNetwork()) {
            return;
        }

        adRequest = markup;
        loader.load(adRequest, this, context);
    }

    private void applyOrientation(AdConfig2 config) {

        try {

            // A value of 1 means the system auto-rotate setting is on. If the setting is missing,
            // 0 is read. If the read throws, the code falls through to the default at the end.
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {

                // if the rotation is not locked, let's allow to switch orientations.
                config.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
            }

        } catch (Exception e) {
            // fall through to the default below
        }

        // lock the orientation if the activity requested one,
        // otherwise follow the activity behind
        config.setOrientation(((context instanceof Activity) && ((Activity) context).getRequestedOrientation()
                != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ?
                ActivityInfo.SCREEN_ORIENTATION_LOCKED :
                ActivityInfo.SCREEN_ORIENTATION_BEHIND));
    }

    /**
     * Called by the loader. A null config means the load failed.
     */
    @Override
    public void onResult(AdConfig2 vastConfig) {

        // A failed load does not clear adResponse, so an ad from an earlier successful load stays
        // showable.
        if (vastConfig == null) {

            if (listener != null) {
                listener.onFailed();
            }

        } else {

            // The config is stored before onReady is called, so a listener may call showAd from
            // inside onReady.
            adResponse = vastConfig;
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    public void cancel() {
        clearTimer();
    }

    public interface VastPresenterListener {

        void onShown();

        void onClicked();

        void onDismissed();

        void onCompleted();

        void onRewarded();

        void onReady();

        void onFailed();
    }
}
