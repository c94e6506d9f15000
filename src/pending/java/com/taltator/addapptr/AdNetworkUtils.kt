/*
 * Reports the SDK version of an ad network as a string, or null when the network's SDK isn't
 * available, the network has no version, or the lookup throws. Some networks are queried through
 * their SDK's own version call, and others get a fixed version string.
 */
package com.taltator.addapptr

import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinSdk
import com.appnexus.opensdk.SDKSettings
import com.criteo.publisher.Criteo
import com.google.android.gms.ads.MobileAds
import com.huawei.hms.ads.HwAds
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.module.Logger
import com.ironsource.mediationsdk.utils.IronSourceUtils
import com.ogury.sdk.Ogury
import com.smaato.sdk.core.SmaatoSdk
import com.google.android.gms.ads.VersionInfo
import java.util.Locale
import tv.teads.sdk.TeadsSDK

object AdNetworkUtils {
    fun getSDKVersionName(adNetwork: AdNetwork): String? {
        // This check runs before any SDK class is referenced and returns null straight away.
        if (!SupportedNetworks.hasSDKForNetwork(adNetwork)) {
            return null
        }
        try {
            // With no else branch, this when expression must list every AdNetwork constant, so a
            // new constant needs a branch here.
            return when (adNetwork) {
                AdNetwork.ADMOB,
                AdNetwork.RTB2,
                AdNetwork.DFP,
                AdNetwork.DFPDIRECT,
                -> (MobileAds.getVersion() as VersionInfo).let {
                    // Locale.US keeps the digits ASCII on any device locale; major 22, minor 6 and
                    // micro 0 give 22.6.0.
                    String.format(
                        Locale.US,
                        "%d.%d.%d",
                        it.majorVersion,
                        it.minorVersion,
                        it.microVersion
                    )
                }

                AdNetwork.SMAATO -> SmaatoSdk.getVersion()
                AdNetwork.YOC -> "4.1.2"
                AdNetwork.CRITEOSDK -> Criteo.getVersion()
                AdNetwork.SMARTAD, AdNetwork.SMARTADSERVERDIRECT -> "7.24.0"
                AdNetwork.FACEBOOK -> "6.16.0"
                AdNetwork.APPLOVIN, AdNetwork.APPLOVINMAX -> AppLovinSdk.VERSION
                AdNetwork.IRONSOURCENEW -> IronSourceUtils.getSDKVersion()
                AdNetwork.MINTEGRAL -> "16.6.34"
                AdNetwork.KIDOZ -> "9.0.2"
                AdNetwork.VUNGLE2 -> "7.1.0"
                AdNetwork.INMOBI -> InMobiSdk.getVersion()
                // Only the third dash-separated piece is returned: a-b-1.2.3 yields 1.2.3,
                // a-b-1.2-x yields 1.2, and a string with fewer than three pieces yields null.
                AdNetwork.AMAZONHB -> (AdRegistration.getVersion().split('-')).let {
                    if (it.size < 3) {
                        return@let null
                    }
                    it[2]
                }

                AdNetwork.UNITY -> "4.9.2"
                AdNetwork.APPNEXUS -> SDKSettings.getSDKVersion()
                AdNetwork.BLUESTACK -> "4.1.4"
                AdNetwork.FEEDAD -> "1.5.8"
                AdNetwork.EMPTY -> null
                AdNetwork.OGURY -> Ogury.getSdkVersion()
                AdNetwork.TAPPX -> "4.0.7"
                AdNetwork.PUBNATIVE -> "2.21.1"
                AdNetwork.HUAWEI -> HwAds.getSDKVersion()
                AdNetwork.TEADS -> TeadsSDK.getSdkVersion()
                AdNetwork.GRAVITERTB -> "1.0.4"
                AdNetwork.SUPERAWESOME -> "9.3.2"
            }
        } catch (th: Throwable) {
            // Throwable is caught, so errors from the SDK calls, not just exceptions, end in an
            // optional log and a null result.
            if (Logger.isLoggable(6)) {
                Logger.log(6, Logger.formatMessage(this,"Error checking network SDK version for $adNetwork"), th)
            }
            return null
        }
    }
}
