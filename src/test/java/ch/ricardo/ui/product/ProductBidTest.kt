package ch.ricardo.ui.product

import android.view.View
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

/** J21: a signed-in user bids from the product page; the bid dialog places the next bid and the page shows it. */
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
        dialog(activity)!!.requireView().findViewById<View>(R.id.confirmBidButton)!!.performClick()
        ProductPage.idleUntil { Store.same(article()["bids_count"], 3) }

        @Suppress("UNCHECKED_CAST")
        val bid = (article()["last_bids"] as List<Map<String, Any?>>).last()
        assertEquals(121.0, bid["bid_price"])
        assertTrue(Store.same(bid["buyer_id"], "3003"))

        dialog(activity)!!.requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        ProductPage.idleUntil { ProductPage.texts(activity).any { "121" in it } }
        assertTrue(ProductPage.texts(activity).toString(), ProductPage.texts(activity).any { "121" in it })
    }
}
