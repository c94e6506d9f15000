package com.taltator.addapptr

import android.graphics.drawable.Drawable

/**
 * Configures the context of the shake screen.
 */
class AATKitDebugScreenConfiguration {
    /**
     * Indicates whether to show the bundle ID (Default: **true**)
     */
    var showBundleId = true

    /**
     * Indicates whether to show the test mode (Default: **true**)
     */
    var showTestMode = true

    /**
     * Indicates whether to show loaded and loading ads (Default: **true**)
     */
    var showLoadedAndLoadingAds = true

    /**
     * Indicates whether to show available networks (Default: **true**)
     */
    var showAvailableNetworks = true

    /**
     * Indicates whether to show disabled networks (Default: **true**)
     */
    var showDisabledNetworks = true

    /**
     * Indicates whether to show removed network SDKs (Default: **true**)
     */
    var showRemovedNetworkSDKs = true

    /**
     * Indicates whether to show unsupported networks (Default: **true**)
     */
    var showUnsupportedNetworks = true

    /**
     * Indicates whether to show extra SDKs (Default: **true**)
     */
    var showExtraSDKs = true

    /**
     * Indicates whether to show the consent (Default: **true**)
     */
    var showConsent = true

    /**
     * Indicates whether to show the advertising ID (Default: **true**)
     */
    var showAdvertisingId = true

    /**
     * Indicates whether to show the device type (Default: **true**)
     */
    var showDeviceType = true

    /**
     * Alignment of the logo on the shake screen (Default: **Left**)
     */
    internal var logoAlignment = AATKitShakeScreenLogoAlignment.Left

    /**
     * App logo given as a drawable.
     */
    var appLogoDrawable: Drawable?
        private set

    /**
     * App logo given as a resource ID.
     */
    var appLogoFromResources: Int?
        private set

    /**
     * App title.
     */
    var title: String?
        private set

    /**
     * Configures the context of the shake screen.
     *
     * @param appLogo Drawable of the app logo
     * @param title App title
     */
    constructor(appLogo: Drawable?, title: String?) {
        // At most one logo source is non-null. Each constructor clears the other one, and the
        // setters are private.
        appLogoFromResources = null
        appLogoDrawable = appLogo
        this.title = title
    }

    /**
     * Configures the context of the shake screen.
     * @param appLogo The resource ID of the app logo
     * @param title App title
     */
    constructor(appLogo: Int, title: String?) {
        // The resource ID is stored without checking, so 0 is kept as given. The drawable is
        // always null on this path.
        appLogoFromResources = appLogo
        appLogoDrawable = null
        this.title = title
    }

    /**
     * Alignment of the logo on the shake screen.
     */
    enum class AATKitShakeScreenLogoAlignment {
        /**
         * The default alignment is Left, not the first constant Center.
         */
        Center, Left, Right
    }
}
