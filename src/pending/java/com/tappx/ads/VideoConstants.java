/*
 * Fixed video settings: MP4 as the media format, and acceptance of any VPAID version.
 */
package com.tappx.ads;

import com.tappx.sdk.android.vastgenerator.TappxVPAIDVersionSupport;
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat;

public abstract class VideoConstants {

    public static final TappxVideoFormat FORMAT = TappxVideoFormat.MP4;
    public static final TappxVPAIDVersionSupport VPAID_SUPPORT = TappxVPAIDVersionSupport.ANY;
}
