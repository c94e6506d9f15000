/*
 * Reports app events to the AppsFlyer SDK under its event and parameter names, with every amount
 * in CHF. Each public tracker builds a parameter map and sends it through logEvent2. Buy-now and
 * bid events are first turned into a commission revenue through trackPurchase, using a 0.09 rate
 * capped at 190.
 */
package ch.ricardo.util.managers

import android.content.Context
import com.appsflyer.AppsFlyerLib
import managers.AppsFlyerManager
import java.math.BigDecimal
import java.math.RoundingMode

class AppsFlyerManagerImpl(private val context: Context) : AppsFlyerManager {
    private val commissionRate = BigDecimal(0.09)
    private val commissionThreshold = BigDecimal(190)
    /**
     * The SDK instance is fetched on first use, not when the object is constructed.
     */
    private val appsFlyer by lazy { AppsFlyerLib.getInstance() }

    /**
     * Every event goes through here with the stored Context. The params map can be null, as
     * trackLogin passes.
     */
    fun logEvent2(name: String, params: Map<String, Any?>?) {
        appsFlyer.logEvent(context, name, params)
    }

    override fun trackSavedSearch(query: String) {
        logEvent2("af_saved_search", mapOf("query" to query))
    }

    override fun trackLogin() {
        logEvent2("af_login", null)
    }

    override fun trackSavedSeller(nickname: String) {
        logEvent2("af_saved_seller", mapOf("nickname" to nickname))
    }

    /**
     * A null category is sent as an empty string, and a null price as 0.
     */
    override fun trackAddToWishlist(
        articleId: String,
        categoryId: String?,
        bidPrice: BigDecimal?,
        binPrice: BigDecimal?
    ) {
        logEvent2(
            "af_add_to_wishlist",
            mapOf(
                "af_content_id" to articleId,
                "af_content_type" to (categoryId ?: ""),
                "bid_price" to (bidPrice?.toFloat() ?: 0.0),
                "bin_price" to (binPrice?.toFloat() ?: 0.0),
                "af_currency" to "CHF"
            )
        )
    }

    /**
     * Revenue is the total times the rate, capped at the threshold. For example, price 100 and
     * quantity 2 gives 200 × 0.09 = 18. Price 1000 and quantity 3 gives 270, which is capped to
     * 190.
     */
    override fun trackBuyNow(orderId: String, price: BigDecimal, quantity: Int) {
        // The "BIN_" prefix keeps buy-now purchases apart from "BID_" ones in the reported content
        // id.
        val id = "BIN_$orderId"
        val total = price.multiply(BigDecimal(quantity))
        val value = total.multiply(commissionRate)
        val revenue = if (value >= commissionThreshold) {
            commissionThreshold
        } else {
            value
        }
        trackPurchase(id, revenue)
    }

    override fun trackListing(articleId: String?) {
        logEvent2("af_listing", mapOf("af_content_id" to articleId))
    }

    override fun trackBid(bidId: String, priceBefore: BigDecimal, bidPrice: BigDecimal) {
        val id = "BID_$bidId"

        // Revenue is the commission gained by the bid, capped at the commission threshold
        val earnedBefore = priceBefore.multiply(commissionRate)
        var revenue = BigDecimal.ZERO
        // Once earnedBefore reaches the cap, revenue stays zero. For example, priceBefore 1000
        // gives earnedBefore 90, and bidPrice 3000 gives earnedAfter 270, which is above 190.
        // Revenue is then 190 − 90 = 100.
        if (earnedBefore < commissionThreshold) {
            val earnedAfter = bidPrice.multiply(commissionRate)
            revenue = if (earnedAfter > commissionThreshold) {
                commissionThreshold.subtract(earnedBefore)
            } else {
                earnedAfter.subtract(earnedBefore)
            }
        }
        trackPurchase(id, revenue)
    }

    /**
     * Same price handling as trackAddToWishlist, except that categoryId is required here.
     */
    override fun trackArticleView(
        articleId: String,
        categoryId: String,
        bidPrice: BigDecimal?,
        binPrice: BigDecimal?
    ) {
        logEvent2(
            "af_content_view",
            mapOf(
                "af_content_id" to articleId,
                "af_content_type" to categoryId,
                "bid_price" to (bidPrice?.toFloat() ?: 0.0),
                "bin_price" to (binPrice?.toFloat() ?: 0.0),
                "af_currency" to "CHF"
            )
        )
    }

    override fun trackListView(contentType: String?, query: String) {
        logEvent2(
            "af_list_view",
            mapOf(
                "af_content_type" to (contentType ?: ""),
                "af_content_list" to query
            )
        )
    }

    /**
     * The amount is rounded to 2 decimals with HALF_EVEN before it becomes a Double. For example,
     * 18.005 becomes 18.00 and 18.015 becomes 18.02.
     */
    fun trackPurchase(id: String, amount: BigDecimal) {
        logEvent2(
            "af_purchase",
            mapOf(
                "af_content_id" to id,
                "af_revenue" to amount.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
                "af_currency" to "CHF"
            )
        )
    }

    /**
     * Passes the token, null included, to the SDK's uninstall tracking.
     */
    override fun updateUninstallToken(token: String?) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }
}
