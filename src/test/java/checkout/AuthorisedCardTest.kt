package checkout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A card authorised at once (J31, J34): no redirect; the checkout's own confirmation shows the amount paid. */
@RunWith(RobolectricTestRunner::class)
class AuthorisedCardTest : CardPayment() {

    @Test
    fun aCardAuthorisedAtOnceShowsTheConfirmation() {
        val orderId = openOrderToPayByCard("4111111111111111")

        waitFor { nodes().firstOrNull { it.text() == "TorvoTor Payment Success Content 259.00" } }
        assertEquals(true, backend.store.find("checkout_orders", orderId)!!["buyer_has_paid"])
    }
}
