package ch.ricardo.ui.product

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.bid.BidDialog
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Store

/** J21: a signed-in user bids from the product page; the bid dialog places the next bid with the chosen delivery option and the page shows it; a bid the price has passed is refused with the stand-in's message. */
@RunWith(RobolectricTestRunner::class)
class ProductBidTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

    private fun article() = backend.store.find("articles", "1111111111")!!

    private fun dialog(activity: MainActivity): BidDialog? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<BidDialog>()?.firstOrNull()

    @Test
    fun aConfirmedBidLeadsTheAuctionAndThePageShowsIt() {
        ProductPage.signIn(backend, "lena_lister", "Lister1234!")
        val activity = ProductPage.open("1111111111")

        activity.findViewById<View>(R.id.bid)!!.performClick()
        ProductPage.idleUntil { dialog(activity)?.view != null }
        // The bid's delivery option: pick-up in place of the preselected post.
        val options = dialog(activity)!!.binding.delivery.deliverySelector.binding.container
        dialog(activity)!!.requireView().findViewById<View>(R.id.changeDeliveryMethodButton)!!.performClick()
        ProductPage.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); options.childCount == 2 }
        options.getChildAt(1).findViewById<View>(R.id.radioSelection)!!.performClick()
        dialog(activity)!!.requireView().findViewById<View>(R.id.confirmBidButton)!!.performClick()
        ProductPage.idleUntil { Store.same(article()["bids_count"], 3) }

        @Suppress("UNCHECKED_CAST")
        val bid = (article()["last_bids"] as List<Map<String, Any?>>).last()
        assertEquals(121.0, bid["bid_price"])
        assertTrue(Store.same(bid["buyer_id"], "3003"))
        assertEquals("Abholung", (bid["selected_delivery"] as Map<*, *>)["label"])

        dialog(activity)!!.requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        val leading = activity.getString(R.string.BidStatus_LeadingBidderTitle)
        ProductPage.idleUntil { ProductPage.texts(activity).any { "121" in it } && leading in ProductPage.texts(activity) }
        assertTrue(ProductPage.texts(activity).toString(), ProductPage.texts(activity).any { "121" in it })
        assertTrue(ProductPage.texts(activity).toString(), leading in ProductPage.texts(activity))
    }

    @Test
    fun aBidBelowTheCurrentPriceIsRefusedWithTheStandInsMessage() {
        ProductPage.signIn(backend, "lena_lister", "Lister1234!")
        val activity = ProductPage.open("3333333333")

        activity.findViewById<View>(R.id.bid)!!.performClick()
        ProductPage.idleUntil { dialog(activity)?.view != null }
        // Another bidder outbids the page's price while the dialog is open: its next bid (451) is now too low.
        backend.store.find("articles", "3333333333")!!.apply { this["bid_price"] = 500.0; this["current_bid_price"] = 500.0 }
        dialog(activity)!!.requireView().findViewById<View>(R.id.confirmBidButton)!!.performClick()

        fun refused() = ProductPage.texts(dialog(activity)!!.requireView()).any { it.startsWith("Your bid must be at least CHF 501") }
        ProductPage.idleUntil { refused() }
        assertTrue(ProductPage.texts(dialog(activity)!!.requireView()).toString(), refused())
        assertTrue(Store.same(backend.store.find("articles", "3333333333")!!["bids_count"], 1))
    }
}
