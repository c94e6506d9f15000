package ch.ricardo.ui

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
}
