/*
 * Tests changing the language in the settings, and a first start whose device language the app
 * does not offer. The first test goes from the launcher to the account tab and then to settings,
 * and picks French. It waits until the recreated screen shows French texts, then checks both the
 * saved language and the JVM's default locale. The second test runs with a Japanese resource
 * qualifier and expects the app to open the language list; choosing German saves "de". Because the
 * app changes Locale's default, the starting locale is recorded and restored after every test.
 */
package ch.ricardo.ui.account.settings

import android.view.View
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import locale2.LocaleManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.Locale

/**
 * The app's language chosen in the settings is saved and applied: the screen's texts change to it. On a first start
 * in a language the app doesn't offer, home opens the language choice.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LanguageTest : AppTest() {

    /**
     * Read when JUnit creates the test instance for each method, before the app has changed the
     * default.
     */
    private val initial = Locale.getDefault()

    /** Runs before AppTest's new process. */
    @After
    fun restoreLocale() {
        Locale.setDefault(initial)
    }

    @Test
    fun frenchChosenIsSavedAndChangesTheTexts() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        Screen.idleUntil { controller.get().navController.currentDestination?.id == R.id.accountFragment }
        controller.get().findViewById<View>(R.id.settings)!!.performClick()
        Screen.idleUntil { controller.get().navController.currentDestination?.id == R.id.settingsFragment }

        // Matches the English label literally, so this step expects the screen to start in
        // English.
        assertTrue(Screen.tap(controller.get(), "Common Language"))
        Screen.idleUntil { "Français" in Screen.texts(controller.get()) }
        assertTrue(Screen.tap(controller.get(), "Français"))
        // The app recreates its screen in the new language.
        Screen.idleUntil { "Langue" in Screen.texts(controller.get()) }

        // The saved language and the JVM default are checked separately: one is what the app
        // stores, the other what it applies.
        assertEquals("fr", LocaleManager.getSavedLanguage())
        assertEquals("fr", Locale.getDefault().language)
        assertTrue(Screen.texts(controller.get()).toString(), "Langue" in Screen.texts(controller.get()))
        // The English label must be gone, so the texts were replaced and not merely joined by
        // French ones.
        assertFalse("Common Language" in Screen.texts(controller.get()))
    }

    @Test
    @Config(qualifiers = "ja")
    fun aDeviceLanguageNotOfferedOpensTheLanguageChoiceOnTheFirstStart() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        // Waits for the language list instead of home, which is what an unoffered device language
        // triggers.
        Screen.idleUntil { controller.get().navController.currentDestination?.id == R.id.languagesFragment }

        assertTrue(Screen.tap(controller.get(), "Deutsch"))
        // Waits on the stored choice, not on the screen; the test ends once "de" is saved.
        Screen.idleUntil { LocaleManager.getSavedLanguage() == "de" }
    }
}
