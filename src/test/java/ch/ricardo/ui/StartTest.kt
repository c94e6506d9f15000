package ch.ricardo.ui

import android.view.View
import ch.ricardo.ui.account.settings.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** J01: the launcher intent opens MainActivity on the home screen with the bottom bar (home, saved, sell, account). */
@RunWith(RobolectricTestRunner::class)
class StartTest {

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
    fun launcherOpensHomeWithTheBottomBar() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()

        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertTrue(bar.isShown)
        val items = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.filter { it.isVisible }
        assertEquals(listOf("Home", "Saved", "Sell", "Account"), items.map { it.title.toString() })
        assertEquals(R.id.homeFragment, bar.selectedItemId)
    }

    /** J10: the AI banner retires after its showings (the remote config's maximum, 3), and the rating prompt shows instead. */
    @Test
    fun theAiBannerGivesWayToTheRatingPromptAfterItsShowings() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        val banner = activity.getString(R.string.AI_Banner_Title)
        Screen.idleUntil { banner in Screen.texts(activity) }
        assertTrue(banner in Screen.texts(activity))

        repeat(2) {
            bar.selectedItemId = R.id.accountFragment
            Screen.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }
            bar.selectedItemId = R.id.homeFragment
            Screen.idleUntil { activity.findViewById<View>(R.id.ratingView)?.isShown == true }
        }

        assertFalse(banner in Screen.texts(activity))
        assertTrue(activity.findViewById<View>(R.id.ratingView)!!.isShown)
    }
}
