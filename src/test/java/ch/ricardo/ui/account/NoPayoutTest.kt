package ch.ricardo.ui.account

import android.view.View
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.account.settings.Screen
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
import org.robolectric.annotation.LooperMode
import stubs.backend.Backend

/** J76's payout details check, its other branch: a user never onboarded for payouts does not see the payouts section. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NoPayoutTest {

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
    fun aUserNeverOnboardedForPayoutsDoesNotSeeIt() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }

        Screen.signIn(activity)
        controller.pause().resume()
        Screen.idleUntil { backend.log.any { it.startsWith("GET /m/users/1001/payment-info") } }
        val answered = System.currentTimeMillis()
        Screen.idleUntil { System.currentTimeMillis() > answered + 1_000 } // the answer is applied

        assertTrue(backend.log.any { it.startsWith("GET /m/users/1001/payment-info") })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.payoutsSection)!!.visibility)
    }
}
