/*
 * Bundles four mappers so they can be passed around together. A companion helper opens an internal
 * web view from the product screen. It turns a relative URL into an absolute one and wraps it with
 * a title in WebViewInternalArgs inside ShowWebViewArgs.
 */
package ch.ricardo.ui.product

import androidx.navigation.NavController
import app.mapping.BidAnalyticsDataMapper
import app.mapping.BidMapper
import app.mapping.LegacyShippingOptionMapper
import app.mapping.PriceOfferMapper
import app.navigation4.navigateToIfCurrent
import app.navigation.args.ShowWebViewArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import ui.helpers.toAbsoluteUrl

class ProductBidMappers(
    val bidAnalyticsDataMapper: BidAnalyticsDataMapper,
    val bidsMapper: BidMapper,
    val shippingMapper: LegacyShippingOptionMapper,
    val priceOfferMapper: PriceOfferMapper
) {
    companion object {
        fun navigateToWebView(
            navController: NavController,
            title: String,
            relativeUrl: String
        ) {
            // The product fragment's id is passed together with the arguments, tying this request
            // to that destination.
            navController.navigateToIfCurrent(
                R.id.productFragment,
                ShowWebViewArgs(
                    WebViewInternalArgs(
                        title = title,
                        url = relativeUrl.toAbsoluteUrl()
                    )
                ),
            )
        }
    }
}
