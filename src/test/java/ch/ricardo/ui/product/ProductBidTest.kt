package ch.ricardo.ui.product

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.NumberPicker
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.bid.BidDialog
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.presentation.common.FeedbackActivity
import org.robolectric.Robolectric
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Store

/** A signed-in user bids from the product page; the bid dialog places the next bid with the chosen delivery option and the page shows it, then the survey's rating, and once rated the sheet closes itself; a bid the price has passed shows the outbid state. */
@RunWith(RobolectricTestRunner::class)
class ProductBidTest : AppTest() {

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
        // The sheet shows the placed bid in the confirmation's place: no confirm is left that would bid again.
        val sheet = dialog(activity)!!.binding
        val placed = activity.getString(R.string.ProductDetailsPage_BidConfirmation_SuccessMessage) + " CHF 121.-"
        ProductPage.idleUntil { placed in ProductPage.texts(sheet.successLayout) }
        assertTrue(ProductPage.texts(sheet.successLayout).toString(), sheet.successLayout.isShown && placed in ProductPage.texts(sheet.successLayout))
        assertFalse(sheet.delivery.loadingButton.isShown)

        // The survey's rating follows the placed bid; rated, the survey opens on its next question with its extras, and
        // the answers reach the stand-in through the upload.
        val rating = activity.getString(R.string.SEQ_Bidding_Question_1_Title)
        ProductPage.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); rating in ProductPage.texts(dialog(activity)!!.requireView()) }
        ProductPage.tap(dialog(activity)!!.requireView(), "6")
        val survey = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name to "bidding_question_2", survey.component?.className to survey.getStringExtra("feedback-question-id"))
        assertEquals("1111111111", (survey.getParcelableExtra<FeedbackMetadata>("feedback-metadata") as FeedbackMetadata.BiddingMetadata).articleId)
        val form = Robolectric.buildActivity(FeedbackActivity::class.java, survey).setup().get()
        ProductPage.idleUntil { ProductPage.texts(form).any { "Question 2" in it } }
        ProductPage.type(form, "", "Quick")
        ProductPage.tap(form, "send")
        ProductPage.idleUntil { backend.store.all("feedback_answers").isNotEmpty() }
        val answers = (backend.store.all("feedback_answers").single()["answers"] as List<*>).map { it as Map<*, *> }
        assertEquals(listOf("bidding_question_1" to "6", "bidding_question_2" to "Quick"), answers.map { it["question_id"] to it["answer"] })
        form.finish()

        // Rated, the sheet closes itself two seconds on.
        ProductPage.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); dialog(activity) == null }
        assertEquals(null, dialog(activity))
        val leading = activity.getString(R.string.BidStatus_LeadingBidderTitle)
        ProductPage.idleUntil { ProductPage.texts(activity).any { "121" in it } && leading in ProductPage.texts(activity) }
        assertTrue(ProductPage.texts(activity).toString(), ProductPage.texts(activity).any { "121" in it })
        assertTrue(ProductPage.texts(activity).toString(), leading in ProductPage.texts(activity))
    }

    @Test
    fun theBidLimitShowsItsPickerAndPlacesThePickedMaximumBid() {
        ProductPage.signIn(backend, "lena_lister", "Lister1234!")
        val activity = ProductPage.open("4444444444")

        activity.findViewById<View>(R.id.bid)!!.performClick()
        ProductPage.idleUntil { dialog(activity)?.view != null }
        dialog(activity)!!.requireView().findViewById<View>(R.id.setBidLimit)!!.performClick()
        val limit = dialog(activity)!!.binding.maxBidLayout
        ProductPage.idleUntil { activity.getString(R.string.MaxBid_title) in ProductPage.texts(limit) }
        assertTrue(limit.isShown && !dialog(activity)!!.binding.delivery.root.isShown)
        // The fifth of the bids offered from the next bid (1.00) upward, one increment (1.00) apart.
        fun picker(v: View): NumberPicker? = v as? NumberPicker ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        picker(limit)!!.value = 4
        ProductPage.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); ProductPage.texts(limit).any { it.startsWith(activity.getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle, "")) } }
        ProductPage.tap(limit, ProductPage.texts(limit).first { it.startsWith(activity.getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle, "")) })
        val skis = backend.store.find("articles", "4444444444")!!
        ProductPage.idleUntil { Store.same(skis["bids_count"], 1) }
        // The picked bid is the bidder's maximum: the price stays at the lowest allowed bid, the start price.
        @Suppress("UNCHECKED_CAST")
        fun bids() = skis["last_bids"] as List<Map<String, Any?>>
        assertEquals(1.0 to 5.0, skis["bid_price"] to bids().last()["maximum_bid"])

        // Another bidder's next bid (2.-), below that maximum, is outbid at once: the price rises to it, the maximum leads.
        activity.finish()
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val other = ProductPage.open("4444444444")
        other.findViewById<View>(R.id.bid)!!.performClick()
        ProductPage.idleUntil { dialog(other)?.view != null }
        dialog(other)!!.requireView().findViewById<View>(R.id.confirmBidButton)!!.performClick()
        val outbidTitle = other.getString(R.string.ProductDetailsPage_BidConfirmation_OverbidTitle)
        ProductPage.idleUntil { ProductPage.texts(dialog(other)!!.requireView()).any { it.startsWith(outbidTitle) } }
        assertTrue(ProductPage.texts(dialog(other)!!.requireView()).toString(), ProductPage.texts(dialog(other)!!.requireView()).any { it.startsWith(outbidTitle) })
        assertEquals(2.0, skis["bid_price"])
        assertEquals(listOf("3003" to true, "1001" to false), bids().map { Store.text(it["buyer_id"]) to it["is_winning_bid"] })
    }

    /** A maximum bid outbid by another's higher maximum stands at its maximum: its bidder's page shows it as his previous bid. */
    @Test
    fun aMaximumBidOutbidByAHigherMaximumStandsAtItsMaximum() {
        // testuser's maximum of 130, then lena_lister's of 140, as their apps send them: lena leads at 131.
        ProductPage.post(backend, "bids", """{"offer_id":"1111111111","price":13000}""", backend.store.issueToken(1001))
        ProductPage.post(backend, "bids", """{"offer_id":"1111111111","price":14000}""", backend.store.issueToken(3003))
        assertEquals(131.0, article()["bid_price"])

        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("1111111111")
        val previous = activity.getString(R.string.BidStatus_PreviousHighestBid, "130.00")
        ProductPage.idleUntil { previous in ProductPage.texts(activity) }
        assertTrue(ProductPage.texts(activity).toString(), previous in ProductPage.texts(activity))
    }

    @Test
    fun anOutbidBidShowsTheOutbidStateAndItsConfirmBidsTheNextBid() {
        ProductPage.signIn(backend, "lena_lister", "Lister1234!")
        val activity = ProductPage.open("3333333333")

        activity.findViewById<View>(R.id.bid)!!.performClick()
        ProductPage.idleUntil { dialog(activity)?.view != null }
        // Another bidder outbids the page's price while the dialog is open: its next bid (451) is now too low.
        backend.store.find("articles", "3333333333")!!.apply { this["bid_price"] = 500.0; this["current_bid_price"] = 500.0 }
        val confirm = { dialog(activity)!!.requireView().findViewById<View>(R.id.confirmBidButton)!!.performClick() }
        // The confirm button names the bid it places.
        fun label() = dialog(activity)!!.requireView().findViewById<View>(R.id.confirmBidButton)!!.findViewById<TextView>(R.id.confirm)!!.text.toString()
        assertEquals(activity.getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle, "451.00"), label())
        confirm()

        val outbidTitle = activity.getString(R.string.ProductDetailsPage_BidConfirmation_OverbidTitle)
        fun outbid() = ProductPage.texts(dialog(activity)!!.requireView()).any { it.startsWith(outbidTitle) && "501" in it }
        ProductPage.idleUntil { outbid() }
        assertTrue(ProductPage.texts(dialog(activity)!!.requireView()).toString(), outbid())
        assertTrue(Store.same(backend.store.find("articles", "3333333333")!!["bids_count"], 1))
        assertEquals(activity.getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle, "501.00"), label())
        // The outbid state's confirm bids the next bid that the answer named.
        confirm()
        ProductPage.idleUntil { Store.same(backend.store.find("articles", "3333333333")!!["bids_count"], 2) }
        assertEquals(501.0, backend.store.find("articles", "3333333333")!!["bid_price"])
    }
}
