/*
 * Wraps AATKit's static API behind AddApptrSdk. init configures and starts AATKit, enables three
 * ad networks and mutes video ads. requestBanner creates an in-feed placement named after the
 * language, can attach a category target, and passes the result to a BannerLoadListener, which
 * calls onSuccess or onError.
 */
package analytics2

import android.app.Application
import android.view.ViewGroup
import app.common2.BuildConfigWrapper
import com.qxl.Client.BuildConfig
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.InfeedBannerPlacement
import sdk.SdkAdapter
import java.util.Locale

class AddApptrSdkImpl(aatKitSdk: AATKit, val buildConfig: BuildConfigWrapper) : AddApptrSdk {

    override fun requestBanner(language: String, targeting: String?, onSuccess: (ViewGroup) -> Unit, onError: (String) -> Unit): Unit {
        // The name uses the language uppercased with Locale.ROOT, so "de" gives
        // "Android_SearchPos1_DE" whatever the device locale. The placement is nullable; if it is
        // null, no request is made and neither callback runs.
        val placement: InfeedBannerPlacement? = AATKit.createInfeedBannerPlacement(
                        "Android_SearchPos1_" + language.uppercase(Locale.ROOT),
                        null,
                    )
        val request: BannerRequest = BannerRequest(null)
        // A null targeting leaves the request without targeting information. Otherwise a single
        // "category" key maps to a one-element list, e.g. "cars" becomes {category=[cars]}.
        if (targeting != null) {
            val targetingInfo: Map<String, List<String>> = mapOf("category" to listOf(targeting))
            request.setTargetingInformation(targetingInfo)
        }
        placement?.requestAd(
            request,
            BannerLoadListener(
                this,
                onSuccess,
                onError,
            ),
        )
    }

    override fun init(application: Application): Unit {
        val configuration: AATKitConfiguration = AATKitConfiguration(application)
        // Staging builds use the test account.
        if (BuildConfig.ENVIRONMENT.equals("staging", ignoreCase = true)) {
            configuration.setTestModeAccountId(3223)
        }
        AATKit.init(configuration)
        AATKit.setNetworkEnabled(AdNetwork.APPNEXUS, true)
        AATKit.setNetworkEnabled(AdNetwork.ADMOB, true)
        AATKit.setNetworkEnabled(AdNetwork.DFP, true)
        AATKit.muteVideoAds(true)
    }

    override fun createAdapter(): SdkAdapter {
        return SdkAdapter()
    }
}
