/*
 * Signs in as testuser, opens article 5555555555 and taps its offer button, then builds the offer
 * form's activity from the intent that the tap started, since Robolectric only records it. The
 * test types 850, submits, waits for the backend's store to hold the buyer's offer and checks its
 * fields, then waits for the confirmation title. Pressing back at the end must finish only the
 * form.
 */
package ch.ricardo.ui.product

import android.os.Looper
import android.view.View
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferActivity
import com.qxl.Client.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Store

/** A signed-in buyer makes a price offer from the product page; the stand-in records it and the result shows. */
@RunWith(RobolectricTestRunner::class)
class ProductOfferTest : AppTest() {

    @Test
    fun anOfferAboveTheMinimumIsSentAndShownAsSent() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("5555555555")

        // The offer form opens in its own activity, whose close leaves the product page in place.
        activity.findViewById<View>(R.id.makeAnOffer)!!.performClick()
        // nextStartedActivity takes the intent recorded by performClick; setup() runs the form
        // through create, start and resume.
        val form = Robolectric.buildActivity(SubmitOfferActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The form's UI sits in its first fragment; typing before that fragment has a view would
        // find no text field.
        ProductPage.idleUntil { form.supportFragmentManager.fragments.firstOrNull()?.view != null }
        // type matches the field whose own and children's texts contain the offer label.
        ProductPage.type(form, form.getString(R.string.MakeAnOffer_Summary_Your_Offer), "850")
        // Advances the main looper's clock 600 ms so work delayed by the typing runs before the
        // submit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ProductPage.tap(form, form.getString(R.string.MakeAnOffer_SubmitCTA))

        ProductPage.idleUntil { backend.store.all("price_offers").any { Store.same(it["buyer_id"], "1001") } }
        // single fails if buyer 1001 has more than one offer, so a repeated submit would show
        // here.
        val offer = backend.store.all("price_offers").single { Store.same(it["buyer_id"], "1001") }
        assertTrue(Store.same(offer["article_id"], "5555555555"))
        // The typed "850" is expected in the store as the number 850.0 under "price".
        assertEquals(850.0, offer["price"])
        assertEquals("pending", offer["status"])
        val sent = form.getString(R.string.OfferSubmitted_Title)
        ProductPage.idleUntil { sent in ProductPage.texts(form) }
        assertTrue(ProductPage.texts(form).toString(), sent in ProductPage.texts(form))
        form.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        assertTrue(form.isFinishing)
        // The product page's activity stays open and its navigation still has a ProductFragment as
        // primary.
        assertTrue(!activity.isFinishing && ProductPage.page(activity) != null)
    }
}
