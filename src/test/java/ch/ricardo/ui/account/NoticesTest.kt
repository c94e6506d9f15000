/*
 * Checks notices raised while the app runs against the test backend: the incident snackbar driven
 * by a feature-flag flow, a message for a banned account followed by sign-out, the notification
 * permission request after sign-in, and the update dialogs chosen by the store version and the
 * remote config. The update tests set the store version as a system property and clear it in
 * finally, so it does not leak into later tests.
 */
package ch.ricardo.ui.account

import android.Manifest
import android.widget.TextView
import app.featureflags.FeatureFlags
import app.update.AppUpdateEvent
import app.update.AppUpdater
import auth.session.SessionDomain
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The update prompt and the notices the app raises from its start: the incident banner, a banned account, the notification permission. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NoticesTest : AppTest() {

    /**
     * Returns null while no snackbar text view is attached to the window.
     */
    private fun snackbarText(activity: android.app.Activity) =
        activity.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString()

    @Test
    fun anIncidentSwitchedOnInTheRemoteConfigShowsTheBannerUntilDismissed() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()

        // The remote config's update for every screen.
        GlobalContext.get().get<FeatureFlags>().incidentBannerFlow.value = mapOf("all" to true)
        Screen.idleUntil { snackbarText(activity) != null }
        assertEquals(activity.getString(R.string.Outage_Notification_Message_Home), snackbarText(activity))

        // Clicking the action dismisses the snackbar. The activity keeps the same object, which is
        // then no longer shown.
        activity.snackbar!!.view.findViewById<android.view.View>(MaterialR.id.snackbar_action)!!.performClick()
        Screen.idleUntil { activity.snackbar?.isShown != true }
        assertFalse(activity.snackbar!!.isShown)

        // Dismissed, it stays so when home shows again (the account tab's own text shows in between).
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        bar.selectedItemId = R.id.accountFragment
        Screen.idleUntil { activity.snackbar?.isShown == true }
        bar.selectedItemId = R.id.homeFragment
        // Either outcome ends the wait: the snackbar hides, or it shows the home text again. The
        // assertion below accepts only the first.
        Screen.idleUntil { activity.snackbar?.isShown != true || snackbarText(activity) == activity.getString(R.string.Outage_Notification_Message_Home) }
        assertFalse(activity.snackbar!!.isShown)
    }

    @Test
    fun aBannedAccountIsToldSoAndSignedOut() {
        // Changes user 1001's account_status in the backend store before signing in.
        backend.store.all("users").first { it["id"] == "1001" }["account_status"] = "banished"
        val activity = Screen.openAccount()
        // waitForUser = false, because this sign-in ends in a sign-out and the user's data never
        // shows.
        Screen.signIn(activity, waitForUser = false)

        Screen.idleUntil { snackbarText(activity) == activity.getString(R.string.AuthAccountBanned) }
        assertEquals(activity.getString(R.string.AuthAccountBanned), snackbarText(activity))
        Screen.idleUntil { !runBlocking { GlobalContext.get().get<SessionDomain>().getLoginState() } }
        assertFalse(runBlocking { GlobalContext.get().get<SessionDomain>().getLoginState() })
    }

    @Test
    fun aSignedInUserIsAskedForTheNotificationPermission() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)

        // lastRequestedPermission holds the most recent permission request the activity made.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    /** The store's newer version is offered, and asked for at once when the remote config requires it. */
    @Test
    fun theStoresNewerVersionIsOfferedAndForcedWhenRequired() {
        System.setProperty("store.version", "86000")
        try {
            val controller = AppHost.launch(AppHost.launcherIntent())
            val activity = controller.get()
            // With no minimum set, a store version of 86000 raises secondDialog, which is
            // dismissed before the minimum is raised.
            Screen.idleUntil { activity.secondDialog?.isShowing == true }
            activity.secondDialog!!.dismiss()

            Screen.remoteConfig("app_min_enforced_version" to "86000")
            // Pausing and resuming lets the activity act on the changed remote config; firstDialog
            // is then expected.
            controller.pause().resume()
            Screen.idleUntil { activity.firstDialog?.isShowing == true }
            assertTrue(activity.firstDialog!!.isShowing)
        } finally {
            System.clearProperty("store.version")
        }
    }

    /** The store's version is the installed one (85800): no update, though the remote config requires a newer one. */
    @Test
    fun theInstalledVersionInTheStoreIsNoUpdate() {
        System.setProperty("store.version", "85800")
        try {
            val activity = AppHost.launch(AppHost.launcherIntent()).get()
            Screen.remoteConfig("app_min_enforced_version" to "86000")

            // single() fails unless the updater's flow emits exactly one event; that event must be
            // NoUpdate.
            assertEquals(AppUpdateEvent.NoUpdate, runBlocking { GlobalContext.get().get<AppUpdater>().getUpdateEvents().single() })
            assertTrue(activity.firstDialog?.isShowing != true && activity.secondDialog?.isShowing != true)
        } finally {
            System.clearProperty("store.version")
        }
    }
}
