/*
 * Declares the attribution-tracking contract. An initialize step takes the Application and a
 * CoroutineScope. Then there is one call per user action (bid and BIN orders, article and list
 * views, wishlist adds, saved sellers and searches, listings, login), plus uninstall-token
 * registration. Prices are Money values and may be null where an action has none.
 */
package analytics2

import android.app.Application
import money2.Currency as Money
import kotlinx.coroutines.CoroutineScope

interface AppsFlyerManager {

    fun initialize(application: Application, scope: CoroutineScope)

    fun trackBid(bidId: String, deltaRevenue: Money)

    fun trackBinOrder(orderId: String, deltaRevenue: Money)

    fun trackArticleView(
        articleId: String,
        categoryId: String,
        bidPrice: Money?,
        binPrice: Money?
    )

    fun trackWishlistAdd(
        articleId: String,
        categoryId: String?,
        bidPrice: Money?,
        binPrice: Money?
    )

    fun trackListView(categoryId: String?, query: String)

    fun trackSavedSeller(nickname: String)

    fun trackSavedSearch(query: String)

    fun trackListing(articleId: String)

    fun setUninstallToken(token: String)

    /** A completed login (af_login). */
    fun trackLogin()
}
