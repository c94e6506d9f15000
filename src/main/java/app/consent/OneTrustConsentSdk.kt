/*
 * Adapts the headless consent SDK to ConsentSdk. initialise starts the SDK with an
 * SdkInitCallback, which sets initialised only on success. Until then, showPreferences and
 * showBanner do nothing, so UI should be shown only after the onInitialised callback has run.
 */
package app.consent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.featureflags.FeatureFlags
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.qxl.Client.BuildConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Thin wrapper for the OneTrust SDK.
 */
class OneTrustConsentSdk(
    private val oneTrustSdk: OTPublishersHeadlessSDK,
    internal val crashlytics: FirebaseCrashlytics,
    private val remoteConfigManager: FeatureFlags
) : ConsentSdk {
    internal var initialised = false

    override fun getConsentJson(): String {
        // A null JSON from the SDK becomes an empty JSON object, so callers always get a string.
        return oneTrustSdk.getOTConsentJSForWebView() ?: "{}"
    }

    override fun initialise(onInitialised: () -> Unit) {
        // The build's environment decides the SDK environment level.
        val env = BuildConfig.ENVIRONMENT
        val callback = SdkInitCallback(this, onInitialised)
        oneTrustSdk.startSDK(
            "cdn.cookielaw.org",
            "<ONETRUST_DOMAIN_IDENTIFIER>",
            env,
            null,
            callback
        )
    }

    override fun hasConsent(id: String): Boolean {
        // Any status above 0 counts as consent; 0 and negative statuses do not.
        return oneTrustSdk.getConsentStatusForGroupId(id) > 0
    }

    override fun showPreferences(activity: FragmentActivity) {
        if (initialised)
            oneTrustSdk.showPreferenceCenterUI(activity)
    }

    override fun showBanner(activity: AppCompatActivity) {
        // The infix and does not short-circuit, so shouldShowBanner is queried even before
        // initialisation.
        val shouldShowBanner = (oneTrustSdk.shouldShowBanner() and initialised)
        if (shouldShowBanner)
            oneTrustSdk.showBannerUI(activity)
    }
}
