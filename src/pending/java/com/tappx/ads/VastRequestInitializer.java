/*
 * Carries a VAST configuration, URL and ad id so that a generator request can be built later, once
 * the video position and size are known. Each init call makes a new VastGeneratorRequest from the
 * stored values and the given arguments.
 */
package com.tappx.ads;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequestInitializer;
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition;

public final class VastRequestInitializer implements TappxVastGeneratorRequestInitializer {

    public final VastConfig config;
    public final String vastUrl;
    public final String adId;

    public VastRequestInitializer(final VastConfig config,
                                  final String vastUrl,
                                  final String adId) {
        this.config = config;
        this.vastUrl = vastUrl;
        this.adId = adId;
    }

    @Override
    public final TappxVastGeneratorRequest init(final TappxVideoPosition position,
                                                final int width,
                                                final int height) {
        return new VastGeneratorRequest(config, vastUrl, adId, position, width, height);
    }
}
