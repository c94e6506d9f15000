/*
 * Same checks as the e-mail settings, but for the push list and the "buyer" map of user 1001's
 * push record. Switching on save_search and going back saves it. Rows reached by scrolling keep
 * their stored states.
 */
package ch.ricardo.ui.account.settings

import android.view.View
import androidx.compose.ui.state.ToggleableState
import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The signed-in user turns a push notification on in the settings; leaving the screen saves it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushPreferencesTest : AppTest() {

    /**
     * Throws when no push record exists for user 1001, and the casts fail if its maps have another
     * shape.
     */
    @Suppress("UNCHECKED_CAST")
    private fun storedBuyerPush() = backend.store.all("preferences")
        .first { it["user_id"].toString() == "1001" && it["type"] == "push" }
        .let { (it["preferences"] as Map<String, Any?>)["buyer"] as Map<String, Any?> }

    @Test
    fun aSwitchedOnNotificationIsSavedOnBack() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        activity.findViewById<View>(R.id.settings)!!.performClick()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }
        val saveSearch = activity.getString(R.string.Settings_Notifications_SaveSearch)
        // save_search starts as an explicit false here, unlike the e-mail newsletter, which starts
        // absent.
        assertEquals(false, storedBuyerPush()["save_search"])

        assertTrue(Screen.tap(activity, activity.getString(R.string.AccountSettings_PushNotifications)))
        Screen.idleUntil { saveSearch in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, saveSearch))
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        assertEquals(true, storedBuyerPush()["save_search"])
        // item_won is not tapped; it is still expected to read true after the save.
        assertEquals(true, storedBuyerPush()["item_won"])
    }

    /** The list's rows are reused as it scrolls: each row reached shows its own stored on/off. */
    @Test
    fun rowsReachedByScrollingShowTheirStoredState() {
        val activity = Screen.openSettingsList(R.string.AccountSettings_PushNotifications, R.string.Settings_Notifications_SaveSearch)

        Screen.scrollToEnd(activity)
        // PriceOfferReceived is expected Off in the push list, while the e-mail list expects it
        // On, so each list binds its own stored values.
        assertEquals(ToggleableState.Off, Screen.toggleOf(activity, activity.getString(R.string.Settings_Notifications_PriceOfferReceived)))
        assertEquals(ToggleableState.On, Screen.toggleOf(activity, activity.getString(R.string.Settings_EmailNotifications_SellerOrderMarkedPaid)))
    }
}
