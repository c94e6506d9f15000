package ch.ricardo.ui.login

import android.content.Intent
import android.net.Uri
import android.view.View
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.product.ProductPage
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Resuming after the login: a price-offer link opened logged out asks for the login, then continues to the offer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PriceOfferLinkTest : AppTest() {

    @Test
    fun aPriceOfferLinkContinuesToTheOfferAfterLogin() {
        // The seller's link to the offer received on the article (po1 on 5555555555).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/a/article-5555555555?priceOfferId=po1"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()

        Screen.signInOnThePage("seller_anna", "Seller1234!")
        Screen.idleUntil { activity.findViewById<View>(R.id.respondToOffer)?.visibility == View.VISIBLE }

        val page = ProductPage.page(activity)!!
        assertEquals("5555555555", page.args.articleId)
        assertEquals("po1", page.args.priceOfferId)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.respondToOffer)!!.visibility)
    }
}
