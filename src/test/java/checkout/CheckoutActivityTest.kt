package checkout

import android.content.Intent
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.CheckoutRegularArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Buy now as the product page starts it: CheckoutActivity with the article's buy-now arguments, the
 * delivery method and the shipping address (completed from the stand-in's suggestions and verified), the
 * payment method, and the order created at the stand-in, whose bank transfer slip the checkout then shows.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest : CheckoutScreenTest() {

    @Test
    fun buyNowWalksDeliveryAddressAndPaymentToTheOrder() {
        startHost()
        // The test user signed in (the sign-in area's session).
        val session = SignedIn("1001", backend.store.issueToken(1001))
        loadKoinModules(module {
            single<UserSession> { session }
            single<TokenProvider> { session }
        })
        val before = backend.store.all("checkout_orders").size
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "ch.ricardo.checkout.CheckoutActivity")
            .putExtra("pay_order_args_key", CheckoutRegularArgs.BuyNow("2222222222"))
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()

        tap("Postversand A-Post")
        type("FirstName", "Test")
        type("LastName", "User")
        type("ZipCode", "80")
        tap("8000 Zürich")
        type("StreetName", "Bahnhof")
        tap("Bahnhofstrasse")
        type("StreetNr", "1")
        tap("Common Continue")
        tap("PaymentMethod Bank")
        tap("TorvoTor Checkout Buy")

        val order = waitFor { backend.store.all("checkout_orders").drop(before).firstOrNull() }
        assertEquals(25_900L, order["total_price_cents"])
        // The bank transfer's payment screen follows, with the order's payment slip.
        waitFor { nodes().firstOrNull { it.text() == order["id"] } }
    }

}
