package app.consent

import analytics2.BaseTrackingManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import app.featureflags.FeatureFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.Proxy
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J07: the user's choice for a category switches that category's trackers off and on again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun refusedConsentSwitchesTheTrackerOffAndGrantedSwitchesItOn() {
        val context = RuntimeEnvironment.getApplication()
        val sdk = OTPublishersHeadlessSDK(context)
                val flags = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlags::class.java)) { _, _, _ -> null } as FeatureFlags
        val consent = OneTrustConsentSdk(sdk, crashlytics(), flags)
        val switches = mutableListOf<Pair<String, Boolean>>()
        val tracker = object : BaseTrackingManager(consent) {
            override val consentType: ConsentCategory = ConsentCategory.Targeting
            override fun onLogin() { switches += "on" to hasConsent() }
            override fun onLogout() { switches += "off" to hasConsent() }
        }
        startKoin { modules(module { single { ConsentRegistry(linkedMapOf(ConsentCategory.Targeting to listOf<BaseTrackingManager>(tracker))) } }) }
        // Registered as MainActivity registers it.
        context.registerReceiver(ConsentReceiver(), IntentFilter().apply { addAction(ConsentCategory.Targeting.action) }, Context.RECEIVER_NOT_EXPORTED)

        sdk.updatePurposeConsent(ConsentCategory.Targeting.code, false)
        shadowOf(Looper.getMainLooper()).idle()
        sdk.updatePurposeConsent(ConsentCategory.Targeting.code, true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("off" to false, "on" to true), switches)
    }

    /** Crashlytics is only written to when the SDK fails to start; the Application starts Firebase, the plain one here doesn't. */
    private fun crashlytics(): FirebaseCrashlytics {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        return FirebaseCrashlytics.getInstance()
    }
}
