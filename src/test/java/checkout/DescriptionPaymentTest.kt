package checkout

import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.theme.ProvideTheme
import ch.ricardo.checkout.CheckoutProviderContent
import ch.ricardo.checkout.CheckoutRegularArgs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checkout's /payment-description/ route: the payment as the article's description says, marked as paid.
 * No payment method of the build leads there from the completion, so the test goes to the route on the checkout's
 * own navigation, as the completion's routing would. (A class of its own: the host composes one checkout a class.)
 */
@RunWith(RobolectricTestRunner::class)
class DescriptionPaymentTest : CheckoutScreenTest() {

    @Test
    fun theOrderIsMarkedAsPaid() {
        val orderId = createOrder("3333333333", "8")
        val args = CheckoutRegularArgs.PayOrder(orderId)
        checkoutSignedIn(backend, args)
        lateinit var navigation: NavHostController
        activity.setContent {
            navigation = rememberNavController()
            ProvideTheme(false) { CheckoutProviderContent(activity, args, navigation) }
        }
        idle()
        navigation.navigate("/payment-description/$orderId?existingOrder=false")
        waitFor { nodes().firstOrNull { it.text() == "Checkout Order Number $orderId" } }

        tap("Payment MarkAsPaid ButtonText")
        waitFor { nodes().firstOrNull { it.text() == "Payment Manage My Purchase Button Title" } }
    }
}
