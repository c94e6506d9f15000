package checkout

import android.content.Intent
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.orders.shown
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cash: bought for pickup and paid in cash, the seller is written to, called and found from the payment screen; the order managed. */
@RunWith(RobolectricTestRunner::class)
class CashPaymentTest : CheckoutScreenTest() {

    @Test
    fun theBuyerWritesCallsAndFindsTheSeller() {
        checkoutSignedIn(backend, CheckoutRegularArgs.BuyNow("5555555555"))
        tap("Abholung")
        tap("Common Continue")
        tap("PaymentMethod Cash")
        tap("Checkout Buy")

        // The seller (seller_anna) as the users' data holds her.
        press("anna@example.com")
        assertEquals("mailto:anna@example.com?subject=", shadowOf(activity).nextStartedActivity.data.toString())
        press("+41 44 000 00 00")
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        tap("Payment Pickup Address Directions Button Text")
        assertEquals("geo:0,0?q=" + android.net.Uri.encode("Anna Verkauf, Marktgasse 5, 3011 Bern"), shadowOf(activity).nextStartedActivity.data.toString())
        // Manage my purchase: the app's main screen shows the order just placed, its timeline begun with the purchase.
        tap("Payment Manage My Purchase Button Title")
        val main = AppHost.launch(shadowOf(activity).nextStartedActivity).get()
        val bought = main.getString(R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Item_Bought_Title)
        AppHost.idleUntil { "Armbanduhr Automatik" in shown(main) && bought in shown(main) }
        assertTrue(shown(main).toString(), "Armbanduhr Automatik" in shown(main))
        assertTrue(shown(main).toString(), shown(main).containsAll(listOf(bought, main.getString(R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Pay))))
    }
}
