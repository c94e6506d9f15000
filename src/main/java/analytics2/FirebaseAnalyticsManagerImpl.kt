/*
 * Turns app analytics events into Firebase Analytics log calls. Both reportEvent and
 * reportSimpleEvent funnel into sendEvent, which does nothing without consent. With consent, it
 * builds a Bundle of shared context: screen, category, action, hit type, device key, language,
 * login state, customer number and the Beagle user id. The caller's extra parameters are added
 * after that. The event name is the label's name.
 */
package analytics2

import android.os.Bundle
import app.analytics5.Activity2 as AnalyticsCategory
import app.analytics5.Duplicated as DuplicatedParameter
import app.analytics5.EmptyName
import app.analytics5.HitKind
import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.NamedScreen
import app.analytics5.TrackingParameter
import app.consent.ConsentCategory
import app.consent.ConsentSdk
import app.user.UserSession
import config.ClientConfig
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import bundle.put
import app.tracking.ErrorReporter as Crashlytics

internal class FirebaseAnalyticsManagerImpl(
    consentManager: ConsentSdk,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val userSessionManager: UserSession,
    private val beagleNativeManager: BeagleNativeManager,
    private val deviceManager: ClientConfig,
    private val crashlytics: Crashlytics
) : BaseTrackingManager(consentManager), AdEventSink {

    override fun reportEvent(
        hitType: HitKind,
        label: NamedEntry,
        analyticsCategory: AnalyticsCategory,
        action: NamedItem,
        screen: NamedScreen,
        args: Map<NamedKey, Any>,
        intArgs: Map<NamedKey, Int?>,
        stringArgs: Map<NamedKey, String>,
        doubleArgs: Map<NamedKey, Double>,
        booleanArgs: Map<NamedKey, Boolean>
    ) {
        // The typed maps are merged with +, so on a repeated key the later map wins, in the order
        // int, string, double, boolean, args. Null ints are dropped first; for example, intArgs
        // {A: null, B: 3} contributes only B=3. The hit passed on is EventHit.
        sendEvent(
            hit = HitKind.EventHit,
            eventName = label,
            category = analyticsCategory,
            action = action,
            screenName = screen,
            extraParams = intArgs.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap() +
                stringArgs +
                doubleArgs +
                booleanArgs +
                args
        )
    }

    override fun reportSimpleEvent(
        label: NamedEntry,
        analyticsCategory: AnalyticsCategory,
        action: NamedItem,
        screen: NamedScreen,
        args: Map<NamedKey, Any>
    ) {
        // Passes args through unchanged and marks the hit as ScreenviewHit.
        sendEvent(
            hit = HitKind.ScreenviewHit,
            eventName = label,
            category = analyticsCategory,
            action = action,
            screenName = screen,
            extraParams = args
        )
    }

    override val consentType: ConsentCategory = ConsentCategory.Targeting

    private fun sendEvent(
        hit: HitKind,
        eventName: NamedEntry,
        category: AnalyticsCategory,
        action: NamedItem,
        screenName: NamedScreen,
        extraParams: Map<out NamedKey, Any>
    ) {
        if (hasConsent()) {
            val firebaseEventName = eventName.name
            val firebaseEventBundle = Bundle()
            // An EmptyName screen leaves the ScreenName key out of the bundle entirely.
            if (screenName !is EmptyName) {
                firebaseEventBundle.put(TrackingParameter.ScreenName, screenName.name)
            }
            beagleNativeManager.getUserId()?.let {
                firebaseEventBundle.put(TrackingParameter.TdaProfileId, it)
            }
            firebaseEventBundle.put(TrackingParameter.Category, category.label)
            firebaseEventBundle.put(TrackingParameter.Action, action.name)
            firebaseEventBundle.put(TrackingParameter.HitType, hit.label)
            firebaseEventBundle.put(TrackingParameter.DeviceUniqueId, deviceManager.apiKey)
            // Only de, fr and it pass through; any other device language, for example es, is
            // reported as en.
            firebaseEventBundle.put(TrackingParameter.Language, when (Locale.getDefault().language) {
                "de" -> "de"
                "fr" -> "fr"
                "it" -> "it"
                else -> "en"
            })
            firebaseEventBundle.put(
                TrackingParameter.CustomerLoggedIn,
                userSessionManager.isLoggedIn().toString()
            )
            // CustomerNr is added only for a logged-in user, while CustomerLoggedIn is always
            // present as the string true or false.
            if (userSessionManager.isLoggedIn()) {
                firebaseEventBundle.put(
                    TrackingParameter.CustomerNr,
                    userSessionManager.getUserId()
                )
            }
            // Extras are written after the shared context, so an extra whose name matches a
            // context key can replace it in the bundle. A DuplicatedParameter is unwrapped to the
            // key it holds before writing.
            extraParams.forEach { (key, value) ->
                val realKey = if (key is DuplicatedParameter) key.value else key
                // Only Int, Double, Boolean and String values are written. Any other type, for
                // example a Long, is reported to the error reporter and skipped, while the rest of
                // the event is still logged.
                when (value) {
                    is Int -> firebaseEventBundle.putInt(realKey.name, value)
                    is Double -> firebaseEventBundle.putDouble(realKey.name, value)
                    is Boolean -> firebaseEventBundle.putBoolean(realKey.name, value)
                    is String -> firebaseEventBundle.put(realKey, value)
                    else -> crashlytics.report(
                        IllegalArgumentException(
                            "${value::class.simpleName} is not supported for Analytics!"
                        )
                    )
                }
            }
            firebaseAnalytics.logEvent(firebaseEventName, firebaseEventBundle)
        }
    }
}
