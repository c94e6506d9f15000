package checkout

import data.product.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A card authorised at once (J31, J34): no redirect; the checkout's own confirmation shows the amount paid, what the
 * checkout showed for the card: the order's total (placed without the secured payment) with the buyer protection fee.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorisedCardTest : CardPayment() {

    @Test
    fun aCardAuthorisedAtOnceShowsTheConfirmation() {
        val orderId = openOrderToPayByCard("4111111111111111")

        waitFor { nodes().firstOrNull { it.text() == "TorvoTor Payment Success Content 266.50" } }
        assertEquals(true, backend.store.find("checkout_orders", orderId)!!["buyer_has_paid"])
        assertEquals(26_650L, backend.store.find("checkout_orders", orderId)!!["total_price_cents"])
        // The article's page reads its buyer's order paid (no payment offered again).
        val bought = runBlocking { GlobalContext.get().get<ProductRepository>().fetchProduct("2222222222", null) }
        assertEquals(orderId to true, bought.orderStatus?.orderId to bought.orderStatus?.hasPaid)
    }
}
