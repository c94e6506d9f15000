package checkout

import ch.ricardo.checkout.CheckoutRegularArgs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checkout's money-guard-information route: paying an order that the secured methods may pay, the
 * buyer protection's information opens from the payment step, and back returns to it.
 */
@RunWith(RobolectricTestRunner::class)
class BuyerProtectionInfoTest : CheckoutScreenTest() {

    @Test
    fun theInformationOpensFromThePaymentStepAndGoesBack() {
        val orderId = createOrder("2222222222", "1")
        checkoutSignedIn(backend, CheckoutRegularArgs.PayOrder(orderId))

        tap("TorvoTor Small Inline Message Content")
        waitFor { nodes().firstOrNull { it.text() == "TorvoTor About Section1 Title" } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { nodes().firstOrNull { it.text() == "PaymentMethod CreditCard" } }
    }
}
