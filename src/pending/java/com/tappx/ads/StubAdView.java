/*
 * An AdView that never produces an ad: it has no view, and each loadAd reports a developer error
 * to the load callback passed to setCallbacks.
 */
package com.tappx.ads;

import android.view.View;

public class StubAdView implements AdView {

    private ViewAd.LoadCallback callback;

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void loadAd() {
        EncodedLog.debug("H/rVILrKlRts/uc0QGnmA4Hk17FLoSlHY2PnqDcbgWe1PU/zQugqYichQsbmZO3F");
        callback.onFailed(AdError.DEVELOPER_ERROR);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void configure(String url, int width, int height) {
    }

    @Override
    public void setCallbacks(ViewAd.LoadCallback callback, Runnable clickCallback) {
        // Only the load callback is kept; clickCallback is discarded.
        this.callback = callback;
    }
}
