package urlactions

import android.net.Uri
import navigation.action.CallAction
import navigation.action.HomeAction
import navigation.action.NoneAction
import navigation.action.NotLoggedInAction
import navigation.action.OpenCheckoutAction
import navigation.action.OpenExternallyAction
import navigation.action.OpenFeesAction
import navigation.action.OpenLanbeRelAction
import navigation.action.OpenMySellingAction
import navigation.action.OpenPdpAction
import navigation.action.OpenPdpWithPriceOfferAction
import navigation.action.OpenPublicProfileAction
import navigation.action.SendMailToAction
import navigation.action.ShowSellerSearchResultAction
import navigation.action.TrackListSuccessAction
import navigation.action.UrlAction

/**
 * Turns a URL that an in-app web page is about to open into what the app does with it: the site's own
 * pages that have an app screen (article, seller's articles, checkout, listing form, home), phone and
 * mail links, the sign-in page (NotLoggedIn), and any other host, which leaves the app (OpenExternally).
 * Other pages of the site load in place (None).
 */
object UrlActionResolver {

    private const val SITE_HOST = "marketplace.example"
    private val article = Regex("/a(?:rticle)?/(?:[^/?#]*-)?(\\d+)/?$")
    private val priceOffer = Regex("/my-account/(?:buying|selling)/offers/(\\d+)/(\\d+)")
    private val checkout = Regex("/checkout/(?:orders?/)?(\\d+)")
    private val listSuccess = Regex("/list/success/(\\d+)")
    private val sellerShop = Regex("/shop/([^/?#]+)")
    private val profile = Regex("/(?:profile|user)/([^/?#]+)")

    fun resolve(url: String?): UrlAction {
        if (url.isNullOrEmpty()) return NoneAction
        val uri = Uri.parse(url)
        when (uri.scheme?.lowercase()) {
            "tel" -> return CallAction(url)
            "mailto" -> return SendMailToAction(url)
            "http", "https" -> Unit
            else -> return NoneAction
        }
        val host = uri.host.orEmpty().lowercase()
        if (host != SITE_HOST && !host.endsWith(".$SITE_HOST")) return OpenExternallyAction(url)
        val path = uri.path.orEmpty()
        listSuccess.find(path)?.let { return TrackListSuccessAction(it.groupValues[1]) }
        priceOffer.find(path)?.let { return OpenPdpWithPriceOfferAction(it.groupValues[1], it.groupValues[2]) }
        checkout.find(path)?.let { return OpenCheckoutAction(it.groupValues[1]) }
        article.find(path)?.let { return OpenPdpAction(it.groupValues[1]) }
        sellerShop.find(path)?.let { return ShowSellerSearchResultAction(Uri.decode(it.groupValues[1])) }
        return when {
            path.contains("/login") || path.contains("/signin") -> NotLoggedInAction
            path.trimEnd('/').matches(Regex("(/[a-z]{2})?")) -> HomeAction
            path.endsWith("/list") || path.endsWith("/list/") -> OpenLanbeRelAction
            path.contains("/my-account/selling/fees") -> OpenFeesAction(url)
            path.contains("/my-account/selling") -> OpenMySellingAction(url)
            profile.containsMatchIn(path) -> OpenPublicProfileAction(profile.find(path)!!.groupValues[1])
            else -> NoneAction
        }
    }
}
