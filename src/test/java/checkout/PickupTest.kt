package checkout

import ch.ricardo.checkout.CheckoutRegularArgs
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Buy now with pickup (the app's ShippingMethod.PICKUP): no address is asked, the payment step offers pickup's cash payment. */
@RunWith(RobolectricTestRunner::class)
class PickupTest : CheckoutScreenTest() {

    @Test
    fun pickupGoesOnWithoutAnAddress() {
        checkoutSignedIn(backend, CheckoutRegularArgs.BuyNow("2222222222"))

        tap("Abholung")
        assertFalse(texts().toString(), texts().any { it.contains("ChangeDeliveryAddress") })
        tap("Common Continue")
        waitFor { nodes().firstOrNull { it.text() == "PaymentMethod Cash" } }
    }
}
