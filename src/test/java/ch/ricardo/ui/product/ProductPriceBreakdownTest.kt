package ch.ricardo.ui.product

import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.composable.TorvotorPriceBreakdownDialog
import com.qxl.Client.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The buy-now price's buyer protection fee opens the fee breakdown: price, delivery, fee and total. */
@RunWith(RobolectricTestRunner::class)
class ProductPriceBreakdownTest : AppTest() {

    private fun breakdown(activity: MainActivity): TorvotorPriceBreakdownDialog? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<TorvotorPriceBreakdownDialog>()?.firstOrNull()

    @Test
    fun theBuyNowFeeOpensTheBreakdownWithTheComputedFeeAndTotal() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("5555555555")

        // 3 % of the buy-now price of 980.00, within the fee rule's bounds.
        val protection = activity.getString(R.string.TorvoTor) + " + CHF 29.40"
        ProductPage.idleUntil { protection in ProductPage.texts(activity) }
        ProductPage.tap(activity, protection)
        ProductPage.idleUntil { breakdown(activity)?.dialog?.window != null }

        val texts = ProductPage.texts(breakdown(activity)!!.dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("980.00", "9.00", "29.40", "1'018.40")))

        // Above the buyer protection's limit (the bike's 700.00 over 600.00), the page says that it's not offered at this price.
        breakdown(activity)!!.dismiss()
        activity.finish()
        val limited = ProductPage.open("3333333333")
        val notOffered = activity.getString(R.string.TorvoTor_PDP_Not_Available_Banner_Title)
        ProductPage.idleUntil { notOffered in ProductPage.texts(limited) }
        assertTrue(ProductPage.texts(limited).toString(), notOffered in ProductPage.texts(limited))

        // Buy now opens the checkout for the article.
        limited.findViewById<android.view.View>(R.id.buy)!!.performClick()
        AppHost.idle()
        val checkout = org.robolectric.Shadows.shadowOf(limited).nextStartedActivity
        assertTrue(checkout?.component?.className == "ch.ricardo.checkout.CheckoutActivity")
    }
}
