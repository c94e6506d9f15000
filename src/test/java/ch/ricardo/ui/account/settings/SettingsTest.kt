package ch.ricardo.ui.account.settings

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

/** J80: the settings hub, opened from the account screen, lists its entries. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsTest {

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

    @Test
    fun settingsOpenFromTheAccountScreen() {
        val activity = Screen.openAccount()

        activity.findViewById<android.view.View>(R.id.settings)!!.performClick()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        val texts = Screen.texts(activity)
        listOf(R.string.Settings_Title, R.string.AccountSettings_PushNotifications, R.string.AccountSettings_EmailNotifications,
            R.string.Common_Language).forEach { assertTrue(texts.toString(), activity.getString(it) in texts) }
    }
}
