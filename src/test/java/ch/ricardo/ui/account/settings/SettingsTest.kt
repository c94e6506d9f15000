/*
 * Opens the account tab without signing in and clicks the settings view. It checks that the
 * settings destination is current and that four resource strings show among the screen's texts:
 * the title, the push and e-mail notification entries, and the language entry.
 */
package ch.ricardo.ui.account.settings

import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The settings hub, opened from the account screen, lists its entries. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsTest : AppTest() {

    @Test
    fun settingsOpenFromTheAccountScreen() {
        val activity = Screen.openAccount()

        activity.findViewById<android.view.View>(R.id.settings)!!.performClick()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        // Collected once; its toString is the failure message, showing what was on screen when an
        // entry is missing.
        val texts = Screen.texts(activity)
        listOf(R.string.Settings_Title, R.string.AccountSettings_PushNotifications, R.string.AccountSettings_EmailNotifications,
            R.string.Common_Language).forEach { assertTrue(texts.toString(), activity.getString(it) in texts) }
    }
}
