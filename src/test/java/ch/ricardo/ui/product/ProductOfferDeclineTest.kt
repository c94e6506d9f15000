/*
 * Drives the decline through ProductPage.answerOffer, which signs in as seller_anna, opens article
 * 5555555555 and taps the received offer's sheet button; the test then waits on both the screen
 * and the backend's store before asserting.
 */
package ch.ricardo.ui.product

import android.os.Looper
import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The seller declines a received price offer; the sheet closes and the page, loaded again, shows the declined offer. */
@RunWith(RobolectricTestRunner::class)
class ProductOfferDeclineTest : AppTest() {

    @Test
    fun theSellerDeclinesAReceivedOffer() {
        // No offer id is passed, so the link carries none and the page answers the offer it shows
        // itself; the store check below expects that to be po1.
        val activity = ProductPage.answerOffer(backend, "5555555555", R.string.SolteTra_DeclineCTA)

        val declined = activity.getString(R.string.DeclinedOffer_Title)
        // Each check first advances the main looper's clock by 100 ms so delayed work runs;
        // idleUntil returns without failing after 60 s, so the assertions that follow do the
        // failing.
        ProductPage.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ProductPage.sheet() == null && declined in ProductPage.texts(activity) }
        assertEquals("rejected", backend.store.find("price_offers", "po1")!!["status"])
        assertTrue(ProductPage.texts(activity).toString(), declined in ProductPage.texts(activity))
    }
}
