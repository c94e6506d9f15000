/*
 * Navigation event bundling the article, seller, shipping, location and pricing data that offer
 * submission needs; only the id, shipping options, zip code, city and money-guard flag are
 * required, and every other field may be null.
 */
package ui.product.events

import app.article2.OfferType
import app.mapper.ArticleStatus
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.PriceOffer
import money2.Currency as Money

data class NavigateToSubmitOffer(
    val id: String,
    val minPrice: Money?,
    val shippingOptions: List<LegacyShippingOption>,
    val sellerId: String?,
    val articleTitle: String?,
    val articleStatus: ArticleStatus?,
    val offerType: OfferType?,
    val itemCondition: String?,
    val categoryId: String?,
    val sentPriceOffers: List<PriceOffer>?,
    val zipCode: String,
    val city: String,
    val isMoneyGuarded: Boolean,
    val torvoTorLimit: Money?,
) : NavigationEvent()
