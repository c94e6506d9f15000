package ch.ricardo.ui.account.settings

import android.view.View
import ch.ricardo.ui.AppHost
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import stubs.backend.Backend

/** J81: the signed-in user turns a push notification on in the settings; leaving the screen saves it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushPreferencesTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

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
        assertEquals(false, storedBuyerPush()["save_search"])

        assertTrue(Screen.tap(activity, activity.getString(R.string.AccountSettings_PushNotifications)))
        Screen.idleUntil { saveSearch in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, saveSearch))
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        assertEquals(true, storedBuyerPush()["save_search"])
        assertEquals(true, storedBuyerPush()["item_won"])
    }
}
