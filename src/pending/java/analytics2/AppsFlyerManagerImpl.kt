package analytics2

import android.app.Application
import kotlinx.coroutines.launch
import app.consent.ConsentCategory
import app.consent.ConsentSdk
import auth.session.SessionDomain
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import money2.Currency as Money
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
internal class AppsFlyerManagerImpl(
    consentManager: ConsentSdk,
    private val appsFlyer: AppsFlyerLib,
    private val context: Application,
    private val sessionDomain: SessionDomain
) : BaseTrackingManager(consentManager), AppsFlyerManager {

    override fun initialize(application: Application, scope: CoroutineScope) {
        // The SDK is initialised and started regardless of consent; only event logging checks
        // consent.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AppsFlyerListener(), application)
        AppsFlyerLib.getInstance().start(application)

        // Runs for the lifetime of scope and sends af_login each time the flow emits true.
        scope.launch {
            sessionDomain.getLoginStateFlow().collect { isLoggedIn ->
                if (isLoggedIn) {
                    sendEvent("af_login", null)
                }
            }
        }
    }

    override fun trackBid(bidId: String, deltaRevenue: Money) {
        // The prefix separates bid ids from buy-it-now order ids, so bid 42 becomes "BID_42".
        trackPurchase("BID_$bidId", deltaRevenue)
    }

    override fun trackBinOrder(orderId: String, deltaRevenue: Money) {
        trackPurchase("BIN_$orderId", deltaRevenue)
    }

    override fun trackListing(articleId: String) {
        sendEvent(
            "af_listing",
            mapOf("af_content_id" to articleId)
        )
    }

    override fun trackArticleView(
        articleId: String,
        categoryId: String,
        bidPrice: Money?,
        binPrice: Money?
    ) {
        sendEvent(
            "af_content_view",
            mapOf(
                "af_content_id" to articleId,
                "af_content_type" to categoryId,
                "bid_price" to (bidPrice?.getRoundedAmount()?.toFloat() ?: 0.0),
                "bin_price" to (binPrice?.getRoundedAmount()?.toFloat() ?: 0.0),
                "af_currency" to "CHF"
            )
        )
    }

    override fun trackWishlistAdd(
        articleId: String,
        categoryId: String?,
        bidPrice: Money?,
        binPrice: Money?
    ) {
        sendEvent(
            "af_add_to_wishlist",
            mapOf(
                "af_content_id" to articleId,
                "af_content_type" to (categoryId.orEmpty()),
                "bid_price" to (bidPrice?.getRoundedAmount()?.toFloat() ?: 0.0),
                "bin_price" to (binPrice?.getRoundedAmount()?.toFloat() ?: 0.0),
                "af_currency" to "CHF"
            )
        )
    }

    override fun trackListView(categoryId: String?, query: String) {
        sendEvent(
            "af_list_view",
            mapOf(
                "af_content_type" to (categoryId.orEmpty()),
                "af_content_list" to query
            )
        )
    }

    override fun trackSavedSeller(nickname: String) {
        sendEvent(
            "af_saved_seller",
            mapOf(
                "nickname" to nickname
            )
        )
    }

    override fun trackSavedSearch(query: String) {
        sendEvent(
            "af_saved_search",
            mapOf(
                "query" to query
            )
        )
    }

    override fun trackLogin() {
        sendEvent("af_login", null)
    }

    override fun setUninstallToken(token: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }

    override val consentType: ConsentCategory = ConsentCategory.TARGETING

    /**
     * Events sent without TARGETING consent are dropped, not queued.
     */
    private fun sendEvent(eventName: String, eventParams: Map<String, Any?>?) {
        if (hasConsent()) {
            appsFlyer.logEvent(context, eventName, eventParams)
        }
    }

    /**
     * Currency is always reported as CHF, whatever currency the Money holds.
     */
    private fun trackPurchase(orderId: String, deltaRevenue: Money) {
        sendEvent(
            "af_purchase",
            mapOf(
                "af_content_id" to orderId,
                "af_revenue" to deltaRevenue.getRoundedAmount(),
                "af_currency" to "CHF"
            )
        )
    }

    /**
     * Only logs attribution and conversion data; nothing is stored or acted on.
     */
    inner class AppsFlyerListener : AppsFlyerConversionListener {
        // Open attribution
        override fun onAppOpenAttribution(conversionData: Map<String, String>?) {
            conversionData?.let {
                it.forEach { entry ->
                    Timber.i("onAppOpen_attribute: ${entry.key} = ${entry.value}")
                }
            }
        }

        override fun onAttributionFailure(errorMessage: String?) {
            Timber.e("error onAttributionFailure :  $errorMessage")
        }

        override fun onConversionDataFail(errorMessage: String?) {
            Timber.e("error onAttributionFailure :  $errorMessage")
        }

        override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
            conversionData?.forEach { (key, value) ->
                Timber.i("conversion_attribute:  $key = $value")
            }
        }
    }
}
