/*
 * Covers two paths. In the first, RicardoApplication runs the app and the settings screen's
 * privacy entry opens the consent dialog; each answer is checked against the enabled state of two
 * Koin trackers and Firebase performance collection. In the second, built by hand on a plain
 * Application, a real OTPublishersHeadlessSDK feeds OneTrustConsentSdk. A ConsentRegistry in Koin
 * maps Targeting to one tracker, and a ConsentReceiver registered for the category's action turns
 * that tracker off or on.
 */
package app.consent

import analytics2.AppsFlyerManager
import analytics2.BaseTrackingManager
import analytics2.TrackingConsentProvider
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import app.featureflags.FeatureFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import ch.ricardo.RicardoApplication
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import java.lang.reflect.Proxy
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The user's choice for a category switches that category's trackers off and on again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTest : AppTest() {

    /** Through the app: the settings' privacy entry opens the consent SDK's choice, which switches the app's trackers. */
    @Test
    @Config(application = RicardoApplication::class)
    fun thePrivacyChoiceSwitchesTheAppsTrackersOnAndOff() {
        val activity = Screen.openAccount()
        activity.findViewById<android.view.View>(R.id.settings)!!.performClick()
        // The privacy entry lives on the settings fragment, so the test waits until navigation
        // reaches it.
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }
        val koin = GlobalContext.get()
        // AppsFlyerManager is cast so both trackers can be read through
        // BaseTrackingManager.isEnabled.
        val trackers = listOf(koin.get<TrackingConsentProvider>(), koin.get<AppsFlyerManager>() as BaseTrackingManager)
        // Opens the consent dialog anew on every call and taps the choice in the latest dialog. It
        // returns the two trackers' states followed by Firebase performance collection.
        fun answer(choice: String): List<Boolean> {
            Screen.tap(activity, activity.getString(R.string.AccountSettings_DataConsent))
            Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, choice)
            return trackers.map { (it as BaseTrackingManager).isEnabled() } + FirebasePerformance.getInstance().isPerformanceCollectionEnabled
        }

        assertEquals(listOf(true, true, true), answer("Accept all"))
        // Runs after accept, so this checks that every switch goes from on back to off.
        assertEquals(listOf(false, false, false), answer("Reject all"))
    }

    @Test
    fun refusedConsentSwitchesTheTrackerOffAndGrantedSwitchesItOn() {
        val context = RuntimeEnvironment.getApplication()
        val sdk = OTPublishersHeadlessSDK(context)
                // A reflection proxy stands in for FeatureFlags; every method call on it returns
                // null.
                val flags = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlags::class.java)) { _, _, _ -> null } as FeatureFlags
        val consent = OneTrustConsentSdk(sdk, crashlytics(), flags)
        val switches = mutableListOf<Pair<String, Boolean>>()
        val tracker = object : BaseTrackingManager(consent) {
            override val consentType: ConsentCategory = ConsentCategory.Targeting
            override fun onLogin() { switches += "on" to hasConsent() }
            override fun onLogout() { switches += "off" to hasConsent() }
        }
        // The plain Application starts no Koin, so the receiver's ConsentRegistry is provided
        // here, holding only this tracker.
        startKoin { modules(module { single { ConsentRegistry(linkedMapOf(ConsentCategory.Targeting to listOf<BaseTrackingManager>(tracker))) } }) }
        // Registered as MainActivity registers it.
        context.registerReceiver(ConsentReceiver(), IntentFilter().apply { addAction(ConsentCategory.Targeting.action) }, Context.RECEIVER_NOT_EXPORTED)

        // Refusal comes first, then consent. Idling the main looper after each update delivers the
        // broadcast to the receiver before the next one.
        sdk.updatePurposeConsent(ConsentCategory.Targeting.code, false)
        shadowOf(Looper.getMainLooper()).idle()
        sdk.updatePurposeConsent(ConsentCategory.Targeting.code, true)
        shadowOf(Looper.getMainLooper()).idle()

        // Each switch also records hasConsent at that moment, so the expected pairs check the
        // order and that consent was already updated.
        assertEquals(listOf("off" to false, "on" to true), switches)
    }

    /** Crashlytics is only written to when the SDK fails to start; the Application starts Firebase, the plain one here doesn't. */
    private fun crashlytics(): FirebaseCrashlytics {
        // FirebaseCrashlytics.getInstance needs a default FirebaseApp, so one is initialized
        // first.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        return FirebaseCrashlytics.getInstance()
    }
}
