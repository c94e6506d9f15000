/*
 * Feeds full URLs to DeepLinkResolver.parseDeepLink and checks the target it returns, either by
 * equality or by reading its fields. Most links are built on one web host and vary the language
 * segment, path and query; one uses another host and one uses a custom scheme.
 */
package app.ricardo.user

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A web link's path picks its target; a link of another host goes to the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkResolverTest {

    /**
     * The host the resolver treats as its own; the link on example.org shows what happens with any
     * other host.
     */
    private val web = "https://www.marketplace.example"

    @Test
    fun pathLinksReachTheirTargets() {
        assertEquals(Pdp("123"), DeepLinkResolver.parseDeepLink("$web/de/a/red-bike-123"))
        // The article id still comes from the path's trailing number, and the priceOfferId query
        // value becomes the second field.
        assertEquals(PdpWithPriceOffer("123", "9"), DeepLinkResolver.parseDeepLink("$web/fr/a/red-bike-123?priceOfferId=9"))
        assertEquals("shoes", (DeepLinkResolver.parseDeepLink("$web/de/s/shoes") as Search).query)
        assertEquals(SavedSearches, DeepLinkResolver.parseDeepLink("$web/de/my-account/saved/searches"))
        assertEquals(Listing, DeepLinkResolver.parseDeepLink("$web/de/list"))
        // SellingOrders keeps the whole URL it was given.
        assertEquals(SellingOrders("$web/de/my-account/selling/orders"), DeepLinkResolver.parseDeepLink("$web/de/my-account/selling/orders"))
    }

    @Test
    fun aRangeFilterWithAnEmptyValueStillOpensTheSearch() {
        // An empty min next to a max of 50 must not stop the search from opening.
        val search = DeepLinkResolver.parseDeepLink("$web/de/s/shoes?range_filters.price.min=&range_filters.price.max=50") as Search
        assertEquals("shoes", search.query)
    }

    @Test
    fun aNonNumericAvailabilityIsSkippedAndStillOpensTheSearch() {
        val search = DeepLinkResolver.parseDeepLink("$web/de/s/shoes?availability=1,soon") as Search
        assertEquals("shoes", search.query)
        // "1,soon" keeps only the numeric part: [1].
        assertEquals(listOf(1), search.params.availabilities)
    }

    @Test
    fun aSearchLinkWithALonePercentSignSearchesForItsText() {
        // A lone "%" is not valid percent-encoding, yet the query comes back as the literal text
        // "50%".
        assertEquals("50%", (DeepLinkResolver.parseDeepLink("$web/de/s/50%") as Search).query)
    }

    @Test
    fun hostAloneIsHomeAndOtherHostsGoToTheBrowser() {
        // Only the language segment followed by a slash resolves to Home.
        assertEquals(Home, DeepLinkResolver.parseDeepLink("$web/de/"))
        assertEquals(External("https://example.org/de/a/x-1"), DeepLinkResolver.parseDeepLink("https://example.org/de/a/x-1"))
        // On the custom scheme, the path's trailing segment gives the first field, and payin_id
        // and redirectResult give the other two.
        assertEquals(
            AdyenRedirect("42", "p1", "ok"),
            DeepLinkResolver.parseDeepLink("marketplace://payment-status/42?payin_id=p1&redirectResult=ok"),
        )
    }
}
