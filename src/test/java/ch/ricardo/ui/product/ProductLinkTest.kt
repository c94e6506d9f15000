package ch.ricardo.ui.product

import android.content.Intent
import android.net.Uri
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import coil.imageLoader
import com.google.android.gms.maps.SupportMapFragment
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A product link opens the product page from the start; the page shows the stand-in's article, its pictures (a tap opens the gallery) and when its auction ends. */
@RunWith(RobolectricTestRunner::class)
class ProductLinkTest : AppTest() {

    @Test
    fun aProductLinkOpensTheArticle() {
        val activity = ProductPage.open("1111111111")
        ProductPage.idleUntil { "Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(activity) }

        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
        assertTrue(ProductPage.texts(activity).toString(), "Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(activity))
        // The current price, the seller and the delivery options with their costs.
        assertTrue(ProductPage.texts(activity).toString(), "CHF 120.-" in ProductPage.texts(activity))
        assertEquals("seller_anna", ProductPage.page(activity)!!.binding!!.infoBinding.userRating.binding.subtitleView.text.toString())
        assertTrue(ProductPage.texts(activity).toString(), "Postversand A-Post CHF 9.-" in ProductPage.texts(activity))
        // Picked up at the seller's: the seller's place (the device's geocoder) on the page's map, and once the map is ready its zip and city.
        ProductPage.idleUntil { activity.findViewById<android.widget.TextView>(R.id.pickupZipCity)!!.isShown }
        assertTrue(ProductPage.page(activity)!!.childFragmentManager.findFragmentById(R.id.pickupMap) is SupportMapFragment)
        assertEquals("8000 Zuerich", activity.findViewById<android.widget.TextView>(R.id.pickupZipCity)!!.text.toString())
        // The auction's end (10 January 2030, 18:00) beside the countdown, which counts only its last ten hours.
        assertTrue(activity.findViewById<android.widget.TextView>(R.id.endDate)!!.text.matches(Regex("10\\. .*18:00")))

        // The bid count opens the bid history: each bidder with their bid.
        ProductPage.tap(activity, "2")
        ProductPage.idleUntil { "testuser CHF 120.-" in ProductPage.texts(activity) }
        assertTrue(ProductPage.texts(activity).toString(), "testuser CHF 120.-" in ProductPage.texts(activity))

        // Its pictures: the first one shows, loaded from the stand-in (the app's image loader keeps what it loaded), and a
        // tap opens the gallery, whose picture loads too.
        val loaded = { name: String -> activity.imageLoader.memoryCache?.keys.orEmpty().any { it.key.endsWith("/pictures/$name") } }
        assertTrue(ProductPage.pictures(activity).toString(), "large" in ProductPage.pictures(activity))
        ProductPage.idleUntil { loaded("notebook_0.jpg") }
        assertTrue(loaded("notebook_0.jpg"))
        ProductPage.tap(activity, "large")
        ProductPage.idleUntil { activity.navController.currentDestination?.id == R.id.galleryFragment }
        assertEquals(R.id.galleryFragment, activity.navController.currentDestination?.id)
        ProductPage.idleUntil { "thumbnail" in ProductPage.pictures(activity) }
        assertTrue(ProductPage.pictures(activity).toString(), "thumbnail" in ProductPage.pictures(activity))
        ProductPage.idleUntil { loaded("notebook_0_t.jpg") }
        assertTrue(loaded("notebook_0_t.jpg"))

        // The payment methods the seller accepts, by the checkout's words for them.
        activity.finish()
        val watch = ProductPage.open("5555555555")
        val card = activity.getString(R.string.PaymentMethod_CreditCard)
        ProductPage.idleUntil { card in ProductPage.texts(watch) }
        assertTrue(ProductPage.texts(watch).toString(), card in ProductPage.texts(watch))
    }

    @Test
    fun aSellerRatedZeroShowsTheDash() {
        backend.store.find("users", "2002")!!["rating"] = 0.0
        val activity = ProductPage.open("1111111111")

        val rating = ProductPage.page(activity)!!.binding!!.infoBinding.userRating.binding.titleView
        ProductPage.idleUntil { rating.text.isNotEmpty() }
        assertEquals("- %", rating.text.toString())
    }

    @Test
    fun anEndedAuctionShowsThatItEnded() {
        backend.store.find("articles", "3333333333")!!["end_date"] = "2020-01-05T18:00:00Z"
        val activity = ProductPage.open("3333333333")

        val ended = activity.getString(R.string.Search_AuctionEnded)
        ProductPage.idleUntil { activity.findViewById<android.widget.TextView>(R.id.timeCountdown)?.text?.toString() == ended }
        assertEquals(ended, activity.findViewById<android.widget.TextView>(R.id.timeCountdown)?.text?.toString())
        // Past its end date the stand-in answers it closed: the next-bid button takes no bid.
        assertTrue(!activity.findViewById<android.view.View>(R.id.bid)!!.isEnabled)
    }

    @Test
    fun anEndedAuctionLoadedWhileTheAppIsAwayShowsThatItEndedOnItsReturn() {
        backend.store.find("articles", "4444444444")!!["end_date"] = "2020-01-20T18:00:00Z"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/a/article-4444444444"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        // The stand-in answers under its store's lock: the article comes once the app is away, and its countdown's only
        // tick with no page that collects it.
        val app = synchronized(backend.store) { AppHost.launch(link).apply { pause().stop() } }
        ProductPage.idleUntil { ProductPage.page(app.get())?.viewModel?.currentUiState() != null }
        AppHost.idle()
        app.restart().resume()

        val ended = app.get().getString(R.string.Search_AuctionEnded)
        ProductPage.idleUntil { app.get().findViewById<android.widget.TextView>(R.id.timeCountdown)?.text?.toString() == ended }
        assertEquals(ended, app.get().findViewById<android.widget.TextView>(R.id.timeCountdown)?.text?.toString())
    }

    @Test
    fun anAuctionEndingWithinTenHoursCountsDownItsHoursAndMinutes() {
        backend.store.find("articles", "3333333333")!!["end_date"] = java.time.Instant.now().plusSeconds(9000).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
        val activity = ProductPage.open("3333333333")

        val countdown = { activity.findViewById<android.widget.TextView>(R.id.timeCountdown)?.text?.toString().orEmpty() }
        ProductPage.idleUntil { countdown().isNotEmpty() }
        assertTrue(countdown(), countdown().matches(Regex("Common countdown hour 2Common countdown separatorCommon countdown min (29|30)")))
    }
}
