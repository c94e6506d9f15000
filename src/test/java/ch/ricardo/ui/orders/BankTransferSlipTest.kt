package ch.ricardo.ui.orders

import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** J43 from the account tab, signed in: a bought order's bank-transfer slip, opened from its detail. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class BankTransferSlipTest : AppTest() {

    /** A purchase paid by bank transfer (neither picked up nor secured) opens its payment information, the slip's sheet. */
    @Test
    fun theBuyerOpensAPurchasesBankTransferSlip() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Board game" in shown(activity) }
        assertEquals(R.id.selviFenFragment, activity.navController.currentDestination?.id)

        assertTrue(shown(activity).toString(), Screen.tap(activity, "Vintage camera"))
        val paymentInformation = activity.getString(R.string.OrderDetailsPage_Payment_Information_Title)
        Screen.idleUntil { paymentInformation in shown(activity) }
        assertTrue(shown(activity).toString(), Screen.tap(activity, paymentInformation))
        Screen.idleUntil { "CH93 0076 2011 6238 5295 7" in shown(activity) }
        assertTrue(shown(activity).toString(), "CH93 0076 2011 6238 5295 7" in shown(activity))
        assertTrue(shown(activity).toString(), activity.getString(R.string.TorlaZo_Title) in shown(activity))
    }
}
