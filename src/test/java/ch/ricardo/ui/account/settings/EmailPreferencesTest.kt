/*
 * Covers the e-mail notification settings in three ways. Switching on the general newsletter and
 * pressing back saves it into user 1001's e-mail preferences record in the backend store. A
 * settings link opened while signed out leads through the sign-in page to the e-mail preferences
 * screen. Rows reached by scrolling the list still show their stored switch state.
 * storedGeneralEmail rereads the record's "general" map on every call, so the assertions see
 * writes made after the screen closes.
 */
package ch.ricardo.ui.account.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.state.ToggleableState
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The signed-in user turns an e-mail notification on in the settings; leaving the screen saves it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EmailPreferencesTest : AppTest() {

    /**
     * Throws when no e-mail record exists for user 1001, and the casts fail if the record's nested
     * maps have another shape.
     */
    @Suppress("UNCHECKED_CAST")
    private fun storedGeneralEmail() = backend.store.all("preferences")
        .first { it["user_id"].toString() == "1001" && it["type"] == "email" }
        .let { (it["preferences"] as Map<String, Any?>)["general"] as Map<String, Any?> }

    @Test
    fun aSwitchedOnEmailIsSavedOnBack() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        activity.findViewById<View>(R.id.settings)!!.performClick()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }
        val newsletter = activity.getString(R.string.Settings_EmailNotifications_GeneralNewsletter)
        // The newsletter key starts out absent, so a true value afterwards can only come from this
        // test's tap.
        assertEquals(null, storedGeneralEmail()["newsletter"])

        assertTrue(Screen.tap(activity, activity.getString(R.string.AccountSettings_EmailNotifications)))
        Screen.idleUntil { newsletter in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, newsletter))
        // Saving happens when the screen is left, so back must be pressed before the store is
        // checked.
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        assertEquals(true, storedGeneralEmail()["newsletter"])
        // rating_received is not tapped here; it is still expected to read true after the save.
        assertEquals(true, storedGeneralEmail()["rating_received"])
    }

    /** The e-mail settings link opened signed out asks for the sign-in, then shows the preferences. */
    @Test
    fun theEmailSettingsLinkSignedOutLoadsAfterTheSignIn() {
        // setPackage limits the view intent to the app under test, so the app's own link handling
        // receives it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/my-account/profile/notification-settings"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()

        // No login tap is needed: opening the link while signed out makes the app start the
        // sign-in on its own, and this call waits for that.
        Screen.signInOnThePage("testuser", "Test1234!")
        val newsletter = activity.getString(R.string.Settings_EmailNotifications_GeneralNewsletter)
        Screen.idleUntil { newsletter in Screen.texts(activity) }

        assertEquals(R.id.emailNotificationsFragment, activity.navController.currentDestination?.id)
        assertTrue(newsletter in Screen.texts(activity))
    }

    /** The list's rows are reused as it scrolls: each row reached shows its own stored on/off. */
    @Test
    fun rowsReachedByScrollingShowTheirStoredState() {
        // Signs in, opens settings, taps the e-mail list's title and waits until the newsletter
        // row shows.
        val activity = Screen.openSettingsList(R.string.AccountSettings_EmailNotifications, R.string.Settings_EmailNotifications_GeneralNewsletter)

        // Scrolls by half the list height per step, so the rows at the end are recycled views; the
        // two assertions then check that each is rebound to its own stored On or Off state.
        Screen.scrollToEnd(activity)
        assertEquals(ToggleableState.On, Screen.toggleOf(activity, activity.getString(R.string.Settings_Notifications_PriceOfferReceived)))
        assertEquals(ToggleableState.Off, Screen.toggleOf(activity, activity.getString(R.string.Settings_EmailNotifications_SellerReactivationReminder)))
    }
}
