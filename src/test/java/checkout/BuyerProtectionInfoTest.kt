package checkout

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
 * The checkout's money-guard-information route (J30, J28): paying an order that the secured methods may pay, the
 * buyer protection's information opens from the payment step, and back returns to it.
 */
@RunWith(RobolectricTestRunner::class)
class BuyerProtectionInfoTest : CheckoutScreenTest() {

    companion object {
        private lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() { backend = AppHost.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theInformationOpensFromThePaymentStepAndGoesBack() {
        val created = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI(backend.baseUrl + "checkout/orders")).header("Authorization", "Bearer " + backend.store.issueToken(1001))
                .POST(HttpRequest.BodyPublishers.ofString("""{"offer_id":"2222222222","quantity":1,"delivery_option":{"method_id":"1"}}""")).build(),
            HttpResponse.BodyHandlers.ofString(),
        ).body()
        val orderId = Regex(""""order_id":"(\d+)"""").find(created)!!.groupValues[1]
        checkoutSignedIn(backend, CheckoutRegularArgs.PayOrder(orderId))

        tap("TorvoTor Small Inline Message Content")
        waitFor { nodes().firstOrNull { it.text() == "TorvoTor About Section1 Title" } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { nodes().firstOrNull { it.text() == "PaymentMethod CreditCard" } }
    }
}
