package ch.ricardo.authentication.mfa

import android.Manifest
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** J73's enrolment nudge: a signed-in user without two-factor sign-in opens the app, is nudged, and turning it on enrols this device. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NudgeTest : AppTest() {

    @Test
    fun theNudgeEnrolsThisDevice() {
        val first = Screen.openAccount()
        // The nudge is switched on in the remote config.
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("mfa_nudge_enabled" to "true"))
        Screen.idleUntil { config.getBoolean("mfa_nudge_enabled") }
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
}
