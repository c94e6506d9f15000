package ch.ricardo.ui.orders

import android.os.Looper
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** From the account tab, signed in: a bought order's bank-transfer slip, opened from its detail, and closed by back. */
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

        val paymentInformation = openSlip(activity, "Vintage camera")
        assertTrue(shown(activity).toString(), "CH93 0076 2011 6238 5295 7" in shown(activity))
        // Its seller (seller_anna) as the users' data holds her, not as the order's own slip names her.
        assertTrue(shown(activity).toString(), "Anna Verkauf\nMarktgasse 5\n3011 Bern" in shown(activity))
        assertTrue(shown(activity).toString(), activity.getString(R.string.TorlaZo_Title) in shown(activity))

        // Back hides the sheet first: the order stays; the next back leaves it for the list.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shown(activity).toString(), paymentInformation in shown(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { paymentInformation !in shown(activity) }
        assertTrue(shown(activity).toString(), "Board game" in shown(activity))
    }
}

/** As seller_anna, the buyer of orders without a slip of their own (a class of its own: the orders' client keeps its first user's token). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class SellersBankDetailsSlipTest : AppTest() {

    /** A purchase without a slip of its own (the coffee grinder): the slip from its seller's (testuser's) details. */
    @Test
    fun theBuyerOpensASlipFromTheSellersBankDetails() {
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Coffee grinder" in shown(activity) }
        openSlip(activity, "Coffee grinder")
        assertTrue(shown(activity).toString(), "Tina Tester\nTeststrasse 1\n8000 Zuerich" in shown(activity))
    }
}

/** Opens the listed order and its payment information, the slip's sheet, until the slip's IBAN shows; gives the title. */
private fun openSlip(activity: MainActivity, order: String): String {
    assertTrue(shown(activity).toString(), Screen.tap(activity, order))
    val paymentInformation = activity.getString(R.string.OrderDetailsPage_Payment_Information_Title)
    Screen.idleUntil { paymentInformation in shown(activity) }
    assertTrue(shown(activity).toString(), Screen.tap(activity, paymentInformation))
    Screen.idleUntil { "CH93 0076 2011 6238 5295 7" in shown(activity) }
    return paymentInformation
}
