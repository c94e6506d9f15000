package checkout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A refused card: the payment screen shows the refusal beside the amount (as the checkout showed it, in the app's
 * money format) and the order stays unpaid at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RefusedCardTest : CardPayment() {

    @Test
    fun aRefusedCardShowsItsError() {
        val orderId = openOrderToPayByCard("4000300011112220", "5555555555")

        waitFor { nodes().firstOrNull { it.text() == "TorvoTor Payment Status Rejected Title" } }
        assertEquals(texts().toString(), true, "CHF 1'018.40" in texts())
        assertEquals("refused", backend.store.find("checkout_orders", orderId)!!["payment_state"])
    }
}
