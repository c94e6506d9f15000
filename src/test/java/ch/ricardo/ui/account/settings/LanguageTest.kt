package ch.ricardo.ui.account.settings

import android.view.View
import ch.ricardo.ui.AppHost
import com.qxl.Client.R
import locale2.LocaleManager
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
import java.util.Locale

/** J83: the app's language chosen in the settings is saved and applied. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LanguageTest {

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

    private val initial = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(initial)
        AppHost.newProcess()
    }

    @Test
    fun aChosenLanguageIsSavedAndApplied() {
        val activity = Screen.openAccount()
        activity.findViewById<View>(R.id.settings)!!.performClick()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        assertTrue(Screen.tap(activity, activity.getString(R.string.Common_Language)))
        Screen.idleUntil { "Deutsch" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Deutsch"))

        assertEquals("de", LocaleManager.getSavedLanguage())
        assertEquals("de", Locale.getDefault().language)
    }
}
