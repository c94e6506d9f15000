package checkout

import app.orders.api.OrderApi
import data.product.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A card authorised at once: no redirect; the checkout's own confirmation shows the amount paid, what the
 * checkout showed for the card (in the app's money format): the order's total (placed without the secured payment) with the
 * buyer protection fee; the order's timeline shows the payment.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorisedCardTest : CardPayment() {

    @Test
    fun aCardAuthorisedAtOnceShowsTheConfirmation() {
        val orderId = openOrderToPayByCard("4111111111111111", "5555555555")

        waitFor { nodes().firstOrNull { it.text() == "TorvoTor Payment Success Content 1'018.40" } }
        assertEquals(true, backend.store.find("checkout_orders", orderId)!!["buyer_has_paid"])
        assertEquals(101_840L, backend.store.find("checkout_orders", orderId)!!["total_price_cents"])
        // The article's page reads its buyer's order paid (no payment offered again).
        val bought = runBlocking { GlobalContext.get().get<ProductRepository>().fetchProduct("5555555555", null) }
        assertEquals(orderId to true, bought.orderStatus?.orderId to bought.orderStatus?.hasPaid)
        // Its page's timeline shows the payment after the purchase, as a bought order's.
        val timeline = runBlocking { GlobalContext.get().get<OrderApi>().getOrderTimeline(orderId).getOrThrow() }.timeline
        assertEquals(listOf("BUYER_MARKED_AS_PAID", "ORDER_CREATED"), timeline.milestones.map { it.key })
    }
}
