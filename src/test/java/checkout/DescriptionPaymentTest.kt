package checkout

import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.theme.ProvideTheme
import ch.ricardo.checkout.CheckoutProviderContent
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.ui.AppHost
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/**
 * The checkout's /payment-description/ route (J30): the payment as the article's description says, marked as paid.
 * No payment method of the build leads there from the completion, so the test goes to the route on the checkout's
 * own navigation, as the completion's routing would. (A class of its own: the host composes one checkout a class.)
 */
@RunWith(RobolectricTestRunner::class)
class DescriptionPaymentTest : CheckoutScreenTest() {

    companion object {
        private lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() { backend = AppHost.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theOrderIsMarkedAsPaid() {
        val created = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI(backend.baseUrl + "checkout/orders")).header("Authorization", "Bearer " + backend.store.issueToken(1001))
                .POST(HttpRequest.BodyPublishers.ofString("""{"offer_id":"3333333333","quantity":1,"delivery_option":{"method_id":"8"}}""")).build(),
            HttpResponse.BodyHandlers.ofString(),
        ).body()
        val orderId = Regex(""""order_id":"(\d+)"""").find(created)!!.groupValues[1]
        val args = CheckoutRegularArgs.PayOrder(orderId)
        checkoutSignedIn(backend, args)
        lateinit var navigation: NavHostController
        activity.setContent {
            navigation = rememberNavController()
            ProvideTheme(false) { CheckoutProviderContent(activity, args, navigation) }
        }
        idle()
        navigation.navigate("/payment-description/$orderId?existingOrder=false")

        tap("Payment MarkAsPaid ButtonText")
        waitFor { nodes().firstOrNull { it.text() == "Payment Manage My Purchase Button Title" } }
    }
}
