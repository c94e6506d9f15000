package ch.ricardo.authentication.mfa

import android.Manifest
import android.provider.Settings
import android.view.View
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import start.answerPermissions

/** The enrolment nudge: a signed-in user without two-factor sign-in opens the app, is nudged, and turning it on enrols this device; the same in settings. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NudgeTest : AppTest() {

    @Test
    fun theNudgeEnrolsThisDevice() {
        val first = Screen.openAccount()
        // The nudge is switched on in the remote config.
        Screen.remoteConfig("mfa_nudge_enabled" to "true")
        Screen.signIn(first)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        application.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        while (application.nextStartedActivity != null) Unit // the notification permission asked at sign-in
        first.finish()

        // The app opened again, signed in.
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        Screen.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.mfaNudgingDialogFragment, activity.navController.currentDestination?.id)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(Screen.tapIn(sheet, activity.getString(R.string.MFA_Nudge_Action)))
        Screen.idleUntil { backend.store.all("mfa_enrollments").any { it["user_id"].toString() == "1001" } && !ShadowDialog.getLatestDialog().isShowing }

        assertTrue(backend.store.all("mfa_enrollments").any { it["user_id"].toString() == "1001" })
        Screen.idleUntil { activity.navController.currentDestination?.id != R.id.mfaNudgingDialogFragment }
        assertTrue(activity.navController.currentDestination?.id != R.id.mfaNudgingDialogFragment)
    }

    private fun enrolled() = backend.store.all("mfa_enrollments").any { it["user_id"].toString() == "1001" }

    /** Notifications denied at the next start: turning the nudge on asks again; denied for good, it opens the notification settings and enrols nothing. */
    @Test
    fun withNotificationsDeniedTheNudgeEnrolsNothing() {
        val first = Screen.openAccount()
        Screen.remoteConfig("mfa_nudge_enabled" to "true")
        Screen.signIn(first)
        first.finish()

        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        Screen.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && shadowOf(activity).lastRequestedPermission != null }
        val atStart = shadowOf(activity).lastRequestedPermission
        answerPermissions(activity, atStart, grant = false)
        assertTrue(Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.MFA_Nudge_Action)))
        Screen.idleUntil { shadowOf(activity).lastRequestedPermission !== atStart }
        answerPermissions(activity, shadowOf(activity).lastRequestedPermission, grant = false)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        Screen.idleUntil { generateSequence { application.nextStartedActivity }.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS } }

        assertFalse(enrolled())
    }

    /** The switch in settings: notifications denied at sign-in, its sheet's Allow asks again; allowed, it enrols this device. */
    @Test
    fun theSwitchAsksAgainForNotificationsDeniedAtSignIn() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        Screen.idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val atSignIn = shadowOf(activity).lastRequestedPermission
        answerPermissions(activity, atSignIn, grant = false)
        activity.findViewById<View>(R.id.settings)!!.performClick()
        Screen.idleUntil { activity.getString(R.string.AccountSettings_MFASettings) in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, activity.getString(R.string.AccountSettings_MFASettings)))
        Screen.idleUntil { activity.getString(R.string.MFA_NotificationPermission_Allow) in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, activity.getString(R.string.MFA_NotificationPermission_Allow)))
        Screen.idleUntil { shadowOf(activity).lastRequestedPermission !== atSignIn }
        // The system's dialog asks; the sheet doesn't go on to the notification settings.
        assertFalse(activity.getString(R.string.MFA_NotificationPermission_OpenSettings) in Screen.texts(activity))
        answerPermissions(activity, shadowOf(activity).lastRequestedPermission, grant = true)
        Screen.idleUntil { enrolled() }

        assertTrue(enrolled())
    }
}
