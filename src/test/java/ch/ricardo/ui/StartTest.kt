package ch.ricardo.ui

import android.view.View
import androidx.preference.PreferenceManager
import ch.ricardo.ui.account.settings.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

/** The launcher intent opens MainActivity on the home screen with the bottom bar (home, saved, sell, account). */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun launcherOpensHomeWithTheBottomBar() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()

        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertTrue(bar.isShown)
        val items = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.filter { it.isVisible }
        assertEquals(listOf("Home", "Saved", "Sell", "Account"), items.map { it.title.toString() })
        assertEquals(R.id.homeFragment, bar.selectedItemId)
    }

    /** The AI banner retires after its showings (the remote config's maximum, 3), and the rating prompt shows instead. */
    @Test
    fun theAiBannerGivesWayToTheRatingPromptAfterItsShowings() {
        // The HATS survey, which comes before the rating prompt, rolled its chance (8 in 100) this week and missed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("HATS_SURVEY_CHECK_DATE_KEY", LocalDateTime.now().toString()).commit()
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        val banner = activity.getString(R.string.AI_Banner_Title)
        Screen.idleUntil { banner in Screen.texts(activity) }
        assertTrue(banner in Screen.texts(activity))

        repeat(2) { i ->
            bar.selectedItemId = R.id.accountFragment
            Screen.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }
            bar.selectedItemId = R.id.homeFragment
            // Shown again on the first return; on the second, retired, it leaves the place to the rating prompt.
            Screen.idleUntil { if (i == 0) banner in Screen.texts(activity) else activity.findViewById<View>(R.id.ratingView)?.isShown == true }
        }

        assertFalse(banner in Screen.texts(activity))
        assertTrue(activity.findViewById<View>(R.id.ratingView)!!.isShown)
    }

    /** A re-tapped tab keeps its screen. */
    @Test
    fun aReselectedTabKeepsItsScreen() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        bar.selectedItemId = R.id.accountFragment
        AppHost.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }

        bar.selectedItemId = R.id.accountFragment
        AppHost.idle()
        assertEquals(R.id.accountFragment, activity.navController.currentDestination?.id)
        assertEquals(R.id.accountFragment, bar.selectedItemId)
    }
}
