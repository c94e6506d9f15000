/*
 * Turns an Android Intent or a URL string into a DeeplinkAction that the app navigates by.
 * fromIntent first checks the intent's action against a fixed set of in-app action strings and,
 * for those, reads typed extras; any other intent has its data URI handed to fromUrl. fromUrl
 * leaves parsing to DeepLinkResolver.parseDeepLink and maps each parsed link type to an action,
 * many of them web views titled with string resources. Every path that cannot produce a concrete
 * action ends in DoNothing, and exceptions raised while resolving an intent's URL are logged to
 * Crashlytics instead of propagating.
 */
package deeplink2

import android.content.Intent
import android.os.Build

import ch.ricardo.util.deeplinking.DeeplinkAction
import ch.ricardo.util.deeplinking.DoNothing
import ch.ricardo.util.deeplinking.ManagePurchase
import ch.ricardo.util.deeplinking.OpenAccountSection
import ch.ricardo.util.deeplinking.OpenBoughtArticleDetails
import ch.ricardo.util.deeplinking.OpenSelviFen
import ch.ricardo.util.deeplinking.OpenBrowser
import ch.ricardo.util.deeplinking.OpenCheckout
import ch.ricardo.util.deeplinking.OpenEmailNotifications
import ch.ricardo.util.deeplinking.OpenForceResetPassword
import ch.ricardo.util.deeplinking.OpenHome
import ch.ricardo.util.deeplinking.OpenListing
import ch.ricardo.util.deeplinking.OpenLoginScreen
import ch.ricardo.util.deeplinking.OpenPdp
import ch.ricardo.util.deeplinking.OpenPdpFromOrders
import ch.ricardo.util.deeplinking.OpenPdpWithPriceOffer
import ch.ricardo.util.deeplinking.OpenPublicProfile
import ch.ricardo.util.deeplinking.OpenSavedCockpit
import ch.ricardo.util.deeplinking.OpenSearch
import ch.ricardo.util.deeplinking.OpenSecuredPayment
import ch.ricardo.util.deeplinking.OpenSellerSearchResult
import ch.ricardo.util.deeplinking.OpenWelteRenDetails
import ch.ricardo.util.deeplinking.OpenDaldeVio
import ch.ricardo.util.deeplinking.OpenWebView

import app.ricardo.user.AccountSection
import app.ricardo.user.AdyenRedirect
import app.ricardo.user.BuyingOrderDetails
import app.ricardo.user.BuyingOffers
import app.ricardo.user.BuyingOrders
import app.ricardo.user.CompleteProfile
import app.ricardo.user.DeepLinkResolver
import app.ricardo.user.EmailNotifications
import app.ricardo.user.External
import app.ricardo.user.ForceResetPassword
import app.ricardo.user.ForgotPassword
import app.ricardo.user.Home
import app.ricardo.user.Listing
import app.ricardo.user.Login
import app.ricardo.user.Payment
import app.ricardo.user.PaymentSuccess
import app.ricardo.user.Pdp
import app.ricardo.user.PdpWithPriceOffer
import app.ricardo.user.PhoneVerification
import app.ricardo.user.PriceOffers
import app.ricardo.user.PublicProfile
import app.ricardo.user.Register
import app.ricardo.user.SavedArticles
import app.ricardo.user.SavedSearches
import app.ricardo.user.JalveTor
import app.ricardo.user.Search
import app.ricardo.user.SellerSearchResult
import app.ricardo.user.SellingFees
import app.ricardo.user.SellingOffers
import app.ricardo.user.SellingOrderDetails
import app.ricardo.user.SellingOrders
import app.ricardo.user.SellingPayouts

import app.cockpit.CockpitTab

import ch.ricardo.shared.data.models.GeneratedSelling
import ch.ricardo.shared.data.search.SearchFilters

import com.qxl.Client.R

import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics

/**
 * Holds no fields, so each call depends only on its argument and one instance can serve any number
 * of calls.
 */
internal class IntentDeeplinkResolver : DeeplinkResolver {
    public override fun fromIntent(intent: Intent?): DeeplinkAction {
        val data = intent?.data

        // Rebuilt on every call. Membership here decides whether extras or the data URI are used,
        // so a new in-app action needs an entry both here and in the when below, or it is routed
        // to fromUrl instead.
        val internalIntents = setOf(
            "ch.ricardo.shared.util.OPEN_PAYMENT",
            "ch.ricardo.shared.util.OPEN_PDP",
            "ch.ricardo.shared.util.OPEN_SRP",
            "ch.ricardo.shared.util.MANAGE_PURCHASE",
            "ch.ricardo.shared.util.LISTING_FORM",
            "ch.ricardo.shared.util.OPEN_HOME",
        )

        // A null intent gives a null action, which is not in the set, so this is false; with data
        // also null, the null-intent case ends in the final DoNothing.
        val isInternalAction = intent?.action in internalIntents

        // Actions sent by the app itself carry their target in the extras; anything else is resolved from the URL
        return if (intent != null && isInternalAction) {
            // Each branch yields null when its required extra is missing, and the trailing elvis
            // turns that into DoNothing; for example OPEN_PAYMENT without open_payment_order_id
            // resolves to DoNothing, not a checkout with an empty id. The data URI is never
            // consulted for these actions.
            when (intent.action) {
                "ch.ricardo.shared.util.OPEN_PAYMENT" -> intent.getStringExtra("open_payment_order_id")?.let { OpenCheckout(orderId = it, shouldPopBackStackToHome = false) }
                "ch.ricardo.shared.util.OPEN_PDP" -> intent.getStringExtra("open_pdp_article_id")?.let { OpenPdpFromOrders(articleId = it, false) }
                "ch.ricardo.shared.util.OPEN_SRP" -> {
                    // API 33 (Tiramisu) added the getParcelableExtra overload that takes the
                    // target class; older versions only have the deprecated generic form, hence
                    // the version check.
                    val filters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("open_srp_filters", SearchFilters::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<SearchFilters>("open_srp_filters")
                    }
                    filters?.let { OpenSearch(params = it) }
                }

                "ch.ricardo.shared.util.MANAGE_PURCHASE" -> intent.getStringExtra("manage_purchase_order_id")?.let { ManagePurchase(orderId = it) }
                "ch.ricardo.shared.util.LISTING_FORM" -> {
                    // Unlike the other branches, a missing listingGenerated extra does not fall
                    // back to DoNothing: OpenListing is still returned, with a null
                    // generatedSelling.
                    val listing = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("listingGenerated", GeneratedSelling::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<GeneratedSelling>("listingGenerated")
                    }
                    OpenListing(generatedSelling = listing)
                }

                "ch.ricardo.shared.util.OPEN_HOME" -> OpenHome
                else -> null
            } ?: DoNothing
        } else if (data != null) {
            // Only exceptions thrown during this call are caught. The URL is logged before the
            // exception is recorded so the report carries it, and the null result then becomes
            // DoNothing.
            try {
                fromUrl(data.toString())
            } catch (e: Exception) {
                Crashlytics.getInstance().apply {
                    log("Deeplinking failed for URL: $data")
                    recordException(e)
                }
                null
            } ?: DoNothing
        } else {
            DoNothing
        }
    }

    /**
     * Has no exception handling of its own, so anything parseDeepLink throws reaches a direct
     * caller, unlike the guarded call in fromIntent. A URL Payment pops the back stack to home,
     * while the in-app OPEN_PAYMENT action passes false.
     */
    public override fun fromUrl(url: String): DeeplinkAction {
        // Which URLs reach which branch below is decided entirely by DeepLinkResolver, not by this
        // class.
        val deeplink = DeepLinkResolver.parseDeepLink(url)
        // Branches written with is match by type and read fields of the parsed link; the bare
        // names at the end are compared by equality. Web-view targets carry a string-resource
        // title, Register also hides the bottom bar, and CompleteProfile and ForgotPassword pass
        // no title. Anything not listed maps to DoNothing.
        return when (deeplink) {
            is Search -> OpenSearch(
                query = deeplink.query,
                params = deeplink.params,
            )

            is SellerSearchResult -> OpenSellerSearchResult(
                nickname = deeplink.nickname,
                filters = deeplink.filters,
            )

            is PublicProfile -> OpenPublicProfile(username = deeplink.username)
            is EmailNotifications -> OpenEmailNotifications
            is Login -> OpenLoginScreen(token = deeplink.token)
            is PriceOffers -> OpenWebView(
                url = deeplink.url,
                title = R.string.Account_PriceOffers,
            )

            is Pdp -> OpenPdp(articleId = deeplink.articleId)
            is PdpWithPriceOffer -> OpenPdpWithPriceOffer(
                articleId = deeplink.articleId,
                priceOfferId = deeplink.priceOfferId,
            )

            is Register -> OpenWebView(
                url = deeplink.url,
                title = R.string.Login_Register,
                showBottomBar = false,
            )

            is BuyingOffers -> OpenWebView(url = deeplink.url, title = R.string.Account_buying)
            is BuyingOrders -> OpenSelviFen
            is SellingOrders -> OpenDaldeVio
            is SellingOrderDetails -> OpenWelteRenDetails(url = deeplink.url)
            is BuyingOrderDetails -> OpenBoughtArticleDetails(url = deeplink.url)
            is SellingOffers -> OpenWebView(url = deeplink.url, title = R.string.Account_selling)
            is SellingFees -> OpenWebView(url = deeplink.url, title = R.string.Account_fees)
            is SellingPayouts -> OpenWebView(url = deeplink.url, title = R.string.Account_payouts)
            is Payment -> OpenCheckout(orderId = deeplink.orderId, shouldPopBackStackToHome = true)
            is PaymentSuccess -> OpenWebView(url = deeplink.url, title = R.string.ProductDetailsAttribute_Payment)
            is External -> OpenBrowser(url = deeplink.url)
            is PhoneVerification -> OpenWebView(url = deeplink.url, title = R.string.LanbeRel_NotAllowed_CompleteProfile_CTA)
            is CompleteProfile -> OpenWebView(url = deeplink.url)
            is ForgotPassword -> OpenWebView(url = deeplink.url)
            is AdyenRedirect -> OpenSecuredPayment(orderId = deeplink.orderId, payinId = deeplink.payinId, redirectResult = deeplink.redirectUrl)
            // The three saved-item links open the same cockpit screen and differ only in the
            // selected tab.
            SavedArticles -> OpenSavedCockpit(CockpitTab.ARTICLES)
            SavedSearches -> OpenSavedCockpit(CockpitTab.SEARCHES)
            JalveTor -> OpenSavedCockpit(CockpitTab.SELLERS)
            // A home URL yields DoNothing, whereas the in-app OPEN_HOME action yields OpenHome.
            Home -> DoNothing
            // A listing URL always starts with no generated selling data, whereas the in-app
            // LISTING_FORM action can pass one in its extras.
            Listing -> OpenListing(generatedSelling = null)
            AccountSection -> OpenAccountSection
            ForceResetPassword -> OpenForceResetPassword
            else -> DoNothing
        }
    }
}
