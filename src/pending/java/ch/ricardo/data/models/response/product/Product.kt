package ch.ricardo.data.models.response.product

import ch.ricardo.data.models.OfferType
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import cn.q_2
import cn.t_2
import java.math.BigDecimal

/**
 * onWishlist and translationAvailable default to false, so a constructor call may leave them out.
 * isItemConditionHighlighted has no default and must always be given.
 */
@t_2(generateAdapter = true)
data class Product(
    @q_2(name = "article_id") val articleId: String,
    @q_2(name = "available_quantity") val availableQuantity: Int,
    @q_2(name = "bid_price") val bidPrice: BigDecimal?,
    @q_2(name = "bids_count") val bidsCount: Int,
    @q_2(name = "buy_now_price") val buyNowPrice: BigDecimal?,
    val categories: List<Category>,
    @q_2(name = "current_bid_price") val currentBidPrice: BigDecimal?,
    val description: String,
    @q_2(name = "end_date") val endDate: String?,
    val images: List<Image>,
    val increment: BigDecimal?,
    @q_2(name = "item_condition") val itemCondition: String,
    @q_2(name = "last_bids") val lastBids: List<Bid>?,
    @q_2(name = "offer_type") val offerType: OfferType,
    val payment: List<Payment>,
    val seller: Seller,
    @q_2(name = "shipping_options") val shippingOptions: List<ShippingOption>,
    @q_2(name = "start_date") val startDate: String?,
    val status: ProductStatus,
    val title: String,
    val subtitle: String?,
    @q_2(name = "user_last_bid") val userLastBid: Bid?,
    val warranty: String,
    @q_2(name = "on_wishlist") val onWishlist: Boolean = false,
    val attributes: List<Attributes>?,
    @q_2(name = "availability_id") val availabilityId: String?,
    @q_2(name = "availability_value") val availabilityValue: String?,
    @q_2(name = "highlight_condition") val isItemConditionHighlighted: Boolean,

    val banner: Banner?,
    @q_2(name = "price_offers_received") val receivedPriceOffers: List<PriceOffer>?,
    @q_2(name = "price_offers_sent") val sentPriceOffers: List<PriceOffer>?,
    @q_2(name = "price_offer_properties") val priceOfferProps: PriceOfferProperties?,

    // Translation Support
    val language: String,
    @q_2(name = "translation_available") val translationAvailable: Boolean = false,
)
