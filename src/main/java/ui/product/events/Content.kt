/*
 * Bundles everything a loaded product screen shows into one ProductEvent: the product, its images
 * and similar articles, ownership, offer, shipping, bidding, buy-now and payment state, and the
 * overflow-menu and copy-listing flags; bidState and buyNowState may be null.
 */
package ui.product.events

import app.article2.ArticleModel
import bidding.BidState
import app.buynow.BuyNowState
import ch.ricardo.shared.data.models.response.product.Image
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ShippingOptions
import payment.PaymentOption

data class Content(
    val product: Product, val isOwner: Boolean, val currentUserId: String, val offerStatus: OfferStatus,
    val shippingOptions: ShippingOptions, val bidState: BidState?, val buyNowState: BuyNowState?,
    val paymentOptions: List<PaymentOption>, val overflowShown: Boolean, val copyListingState: CopyListingState,
    val isPlanned: Boolean, val images: List<Image>, val similarArticles: List<ArticleModel>,
) : ProductEvent()
