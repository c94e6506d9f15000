/*
 * Describes one product from a response, and Moshi generates its adapter from the annotation
 * below. Each @Json name maps a snake_case key to a property, while unannotated properties use
 * their own name as the key. Nullable properties accept absent or null values. onWishlist and
 * translationAvailable fall back to false when their keys are missing.
 */
package ch.ricardo.data.models.response.product

import ch.ricardo.data.models.OfferType
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import ch.ricardo.data.models.response.product.PaymentOption as Payment
import ch.ricardo.shared.data.models.response.product.Banner

/**
 * Codegen works from the constructor parameters. Every non-null property without a default, such
 * as articleId, language or isItemConditionHighlighted, must appear with a non-null value or
 * reading throws. Payment here is the import alias for PaymentOption from this package.
 */
@JsonClass(generateAdapter = true)
data class Product(
    @Json(name = "article_id") val articleId: String,
    @Json(name = "available_quantity") val availableQuantity: Int,
    @Json(name = "bid_price") val bidPrice: BigDecimal?,
    @Json(name = "bids_count") val bidsCount: Int,
    @Json(name = "buy_now_price") val buyNowPrice: BigDecimal?,
    val categories: List<Category>,
    @Json(name = "current_bid_price") val currentBidPrice: BigDecimal?,
    val description: String,
    @Json(name = "end_date") val endDate: String?,
    val images: List<Image>,
    val increment: BigDecimal?,
    @Json(name = "item_condition") val itemCondition: String,
    @Json(name = "last_bids") val lastBids: List<Bid>?,
    @Json(name = "offer_type") val offerType: OfferType,
    val payment: List<Payment>,
    val seller: Seller,
    @Json(name = "shipping_options") val shippingOptions: List<ShippingOption>,
    @Json(name = "start_date") val startDate: String?,
    val status: ProductStatus,
    val title: String,
    val subtitle: String?,
    @Json(name = "user_last_bid") val userLastBid: Bid?,
    val warranty: String,
    @Json(name = "on_wishlist") val onWishlist: Boolean = false,
    val attributes: List<Attributes>?,
    @Json(name = "availability_id") val availabilityId: String?,
    @Json(name = "availability_value") val availabilityValue: String?,
    @Json(name = "highlight_condition") val isItemConditionHighlighted: Boolean,

    val banner: Banner?,
    @Json(name = "price_offers_received") val receivedPriceOffers: List<PriceOffer>?,
    @Json(name = "price_offers_sent") val sentPriceOffers: List<PriceOffer>?,
    @Json(name = "price_offer_properties") val priceOfferProps: PriceOfferProperties?,

    // Translation Support
    val language: String,
    @Json(name = "translation_available") val translationAvailable: Boolean = false,
)
