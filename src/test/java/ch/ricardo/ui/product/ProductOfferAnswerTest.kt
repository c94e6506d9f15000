package ch.ricardo.ui.product

import android.os.Looper
import android.view.View
import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The seller answers a received price offer by its link from the article's page; the stand-in's offer is accepted. */
@RunWith(RobolectricTestRunner::class)
class ProductOfferAnswerTest : AppTest() {

    private fun sheet(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The offer that the seller's link names, beside another offer, is the one the page's banner shows, as its sheet does
     * (the one it answers: theSellerAcceptsAReceivedOffer). */
    @Test
    fun theLinksOfferIsTheOneTheBannerShows() {
        val offer = Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(ProductPage.post(backend, "price_offers",
            """{"article_id":"5555555555","price_in_cents":85000,"delivery":{"method_id":1}}""", backend.store.issueToken(1001)))!!.groupValues[1]
        ProductPage.signIn(backend, "seller_anna", "Seller1234!")
        val activity = ProductPage.open("5555555555", offer)
        val received = activity.getString(R.string.OfferStatus_OfferReceived_Title, "850.00")
        ProductPage.idleUntil { received in ProductPage.texts(activity) }
        assertTrue(ProductPage.texts(activity).toString(), received in ProductPage.texts(activity))
    }

    @Test
    fun theSellerAcceptsAReceivedOffer() {
        // testuser's offer beside lena_lister's po1, as his app sends it; the seller's link names it.
        val offer = Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(ProductPage.post(backend, "price_offers",
            """{"article_id":"5555555555","price_in_cents":85000,"delivery":{"method_id":1}}""", backend.store.issueToken(1001)))!!.groupValues[1]
        val activity = ProductPage.answerOffer(backend, "5555555555", R.string.SolteTra_AcceptCTA, offer)

        ProductPage.idleUntil { backend.store.find("price_offers", offer)!!["status"] != "pending" }
        assertEquals("accepted", backend.store.find("price_offers", offer)!!["status"])
        // lena_lister's offer, pending beside it, ends with the other's acceptance.
        assertEquals("rejected" to "other_offer_accepted", backend.store.find("price_offers", "po1")!!.let { it["status"] to it["rejection_reason"] })
        assertEquals("closed", backend.store.find("articles", "5555555555")!!["status"])
        // The accepted result comes in with the sheet's navigation.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val accepted = activity.getString(R.string.OfferAccepted_Title)
        assertTrue(sheet()?.let { ProductPage.texts(it) }.toString(), sheet()?.let { accepted in ProductPage.texts(it) } == true)
        // Its "sold items" opens the seller's sold orders.
        ProductPage.tap(sheet()!!, activity.getString(R.string.AcceptedOffer_SoldItemsCTA))
        ProductPage.idleUntil { activity.navController.currentDestination?.id == R.id.daldeVioFragment }
        assertEquals(R.id.daldeVioFragment, activity.navController.currentDestination?.id)
        // They list the sale that the accepted offer made.
        ProductPage.idleUntil { ProductPage.texts(activity).any { "Armbanduhr Automatik" in it } }
        assertTrue(ProductPage.texts(activity).toString(), ProductPage.texts(activity).any { "Armbanduhr Automatik" in it })

        // lena_lister's offer's link shows the seller the article sold, no offer to answer.
        activity.finish()
        val hers = ProductPage.open("5555555555", "po1")
        ProductPage.idleUntil { hers.getString(R.string.OfferStatus_Seller_Sold_Title) in ProductPage.texts(hers) }
        assertTrue(ProductPage.texts(hers).toString(), hers.getString(R.string.OfferStatus_Seller_Sold_Title) in ProductPage.texts(hers))
        assertTrue(hers.findViewById<View>(R.id.respondToOffer)?.isShown != true)

        // The buyer (the offer's offeror), signed in on their phone, sees the offer accepted: bought, and the page offers to pay.
        hers.finish()
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val buyer = ProductPage.open("5555555555")
        ProductPage.idleUntil { buyer.findViewById<View>(R.id.pay)?.isShown == true }
        assertTrue(buyer.findViewById<View>(R.id.pay)!!.isShown)
        assertTrue(ProductPage.texts(buyer).toString(), buyer.getString(R.string.BidStatus_BoughtSuccessTitle) in ProductPage.texts(buyer))
        assertTrue(!buyer.findViewById<View>(R.id.makeAnOffer)!!.isShown)

        // lena_lister, whose offer ended with it, sees the sale ended, no invitation to offer.
        buyer.finish()
        ProductPage.signIn(backend, "lena_lister", "Lister1234!")
        val offeror = ProductPage.open("5555555555")
        val ended = offeror.getString(R.string.OfferStatus_BuyNow_Ended)
        ProductPage.idleUntil { ended in ProductPage.texts(offeror) }
        assertTrue(ProductPage.texts(offeror).toString(), ended in ProductPage.texts(offeror) && offeror.findViewById<View>(R.id.makeAnOffer)?.isShown != true)
    }
}
