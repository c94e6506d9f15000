/*
 * Adapts an SDK fullscreen ad object to the AdAdapter interface for responses of type
 * FullscreenAdData. The factory's supports check selects the adapter and create builds one. loadAd
 * then stores the listener and response, asks SdkAdFactory for a fullscreen ad and loads it for
 * the response's placement id, turning each SDK callback into the matching listener call. showAd
 * and destroyAd act on that ad only once it exists, and the timeout comes from the response when
 * it is positive.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;

public class FullscreenAdAdapter extends AdAdapter {

    private AdAdapterListener listener;

    private FullscreenAdData adResponse;
    private FullscreenAd2 fullscreenAd;

    private final SdkAdFactory sdkFactory;

    public static class FullscreenAdFactory implements AdAdapterFactory {

        private final AdContext2 context;
        private final SdkAdFactory sdkFactory;

        public FullscreenAdFactory(AdContext2 context, SdkAdFactory sdkFactory) {
            this.context = context;
            this.sdkFactory = sdkFactory;
        }

        @Override
        public boolean supports(AdContext adContext) {

            return adContext instanceof FullscreenAdData;

        }

        @Override
        public AdAdapter create() {

            return new FullscreenAdAdapter(context, sdkFactory);

        }

    }

    public FullscreenAdAdapter(AdContext2 context, SdkAdFactory sdkFactory) {

        super(context);

        this.sdkFactory = sdkFactory;

    }

    @Override
    public void destroyAd() {

        if (fullscreenAd != null) {

            fullscreenAd.destroy();

        }

    }

    @Override
    public void loadAd(Context context, AdAdapterListener listener, AdContext adContext) {

        // The cast relies on the factory's supports check having accepted this context.
        requestAd(context, listener, (FullscreenAdData) adContext);

    }

    public void requestAd(Context context, AdAdapterListener listener, FullscreenAdData adResponse) {

        this.listener = listener;

        final String cacheConfigKey = adResponse.getPlacementId();
        this.adResponse = adResponse;

        // The SDK ad loads against an Activity; any other context fails at once with NO_FILL, and
        // no ad object is created.
        if (!(context instanceof Activity)) {

            listener.onAdFailed(AdError2.NO_FILL);

            return;

        }

        fullscreenAd = sdkFactory.createFullscreenAd();

        fullscreenAd.load((Activity) context, cacheConfigKey, new FullscreenAd2.FullscreenAdListener() {

            @Override
            public final void onShown(FullscreenAd2 fullscreenAd2) {

                if (FullscreenAdAdapter.this.listener != null) {

                    FullscreenAdAdapter.this.listener.onAdShown();

                }

            }

            @Override
            public final void onClicked(FullscreenAd2 fullscreenAd2) {

                if (FullscreenAdAdapter.this.listener != null) {

                    FullscreenAdAdapter.this.listener.onAdClicked();

                }

            }

            @Override
            public final void onLoaded(FullscreenAd2 fullscreenAd2) {

                // Load tracking uses the response stored at request time and runs before the
                // listener hears of the load.
                getTracker().trackLoad(FullscreenAdAdapter.this.adResponse.getTrackingInfo());

                if (FullscreenAdAdapter.this.listener != null) {

                    FullscreenAdAdapter.this.listener.onAdLoaded(FullscreenAdAdapter.this);

                }

            }

            @Override
            public final void onFailed(FullscreenAd2 fullscreenAd2) {

                // Every SDK failure maps to NO_FILL; no detail from the SDK object is passed on.
                if (FullscreenAdAdapter.this.listener != null) {

                    FullscreenAdAdapter.this.listener.onAdFailed(AdError2.NO_FILL);

                }

            }

            @Override
            public final void onDismissed(FullscreenAd2 fullscreenAd2) {

                if (FullscreenAdAdapter.this.listener != null) {

                    FullscreenAdAdapter.this.listener.onAdDismissed();

                }

            }
        });
    }

    @Override
    public void showAd() {

        // No-op when no ad was created, such as after a load with a non-Activity context.
        if (fullscreenAd != null) {

            fullscreenAd.show();

        }

    }

    @Override
    public long getTimeout(AdContext adContext) {

        return getAdTimeout((FullscreenAdData) adContext);

    }

    public long getAdTimeout(FullscreenAdData adResponse) {

        final long timeout = adResponse.getTimeoutMillis();

        // A positive value from the response wins, e.g. 8000 returns 8000, while 0 or a negative
        // value falls back to the base class timeout.
        if (timeout > 0) {

            return timeout;

        }

        return super.getTimeout(adResponse);

    }
}
