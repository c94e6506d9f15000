package ch.ricardo.ui.account

import android.view.View
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The payout details check: a seller with payout details on file sees the payouts section of the account screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PayoutCheckTest : AppTest() {

    @Test
    fun aSellerWithPayoutDetailsSeesThePayoutsSection() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }
        val payouts = activity.findViewById<View>(R.id.payoutsSection)!!
        assertEquals(View.GONE, payouts.visibility)

        Screen.signIn(activity, "seller_anna", "Seller1234!")
        // Back from the sign-in page, the account screen resumes.
        controller.pause().resume()
        Screen.idleUntil { payouts.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, payouts.visibility)
        assertTrue(backend.log.any { it.startsWith("GET /m/users/2002/payment-info") })
    }

    /** The other branch: a user never onboarded for payouts does not see the payouts section. */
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
