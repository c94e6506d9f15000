package ch.ricardo.firebase

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.consent.ConsentCategory
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.qxl.Client.R
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * From the start, with the notice's dismissal: refusing analytics in the consent SDK stops the app's analytics events
 * (a push shown and dismissed reports nothing), granting it starts them again (shown and dismissed are reported).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AnalyticsConsentTest : AppTest() {

    @Test
    fun refusedAnalyticsReportsNoEventsAndGrantedReportsThemAgain() {
        // The system grants the manifest's install-time permissions; Firebase Analytics checks them before it records.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        AppHost.launch(AppHost.launcherIntent())
        val context = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        AppMeasurementSdk.getInstance(context).registerOnMeasurementEventListener { _, name, params, _ ->
            if (name.startsWith("App_Notification")) events += "$name ${params.getString("notification_type")}"
        }
        val consent = GlobalContext.get().get<OTPublishersHeadlessSDK>()
        val service = Robolectric.buildService(FirebaseNotificationsService::class.java).create().get()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun showAndDismiss(title: String) {
            service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", title); putString("message", "News") }))
            val shown = shadowOf(manager).allNotifications.last()
            context.sendBroadcast(shadowOf(shown.deleteIntent).savedIntent)
            AppHost.idle()
        }

        consent.updatePurposeConsent(ConsentCategory.Targeting.code, false)
        AppHost.idle()
        showAndDismiss("Refused")
        consent.updatePurposeConsent(ConsentCategory.Targeting.code, true)
        AppHost.idle()
        showAndDismiss("Granted")
        Screen.idleUntil { events.size >= 2 }

        assertEquals(listOf("App_Notification_Displayed Default", "App_Notification_Dismissed Default"), events)
    }

    /** From the account tab: its page views (screen_view, recorded as _vs) leave through the consent's sink (its hit
     * type), only with the consent: none before any answer, the next after Accept all. */
    @Test
    fun pageViewsLeaveOnlyWithConsent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        val views = mutableListOf<String>()
        AppMeasurementSdk.getInstance(activity).registerOnMeasurementEventListener { _, name, params, _ -> if (name == "_vs") views += "${params.getString("_sn")} ${params.getString("hit_type")}" }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        AppHost.idle()
        activity.findViewById<android.view.View>(R.id.settings)!!.performClick()
        AppHost.idle()
        Screen.tap(activity, activity.getString(R.string.AccountSettings_DataConsent))
        Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, "Accept all")
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { views.isNotEmpty() }

        assertEquals(listOf("Overview/Account Screenview"), views)
    }
}
