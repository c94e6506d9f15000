/*
 * Holds one product as the server's JSON sends it, with every field read by a Moshi adapter
 * generated for this class. Snake_case JSON keys are mapped to camelCase properties through @Json;
 * keys that already match the property name need no annotation. Price fields such as bidPrice,
 * buyNowPrice, currentBidPrice, increment and securedTransactionMaxPrice also carry
 * @CurrencyFormat(AmountUnit.FRANCS), which selects an adapter qualified by that annotation to
 * turn the raw amount into a Money value. Nested types such as Seller, Bid and PriceOffer are read
 * by their own adapters, so the instance is fully built in one parse.
 */
package ch.ricardo.shared.data.models.response.product

import app.article2.OfferType
import app.mapper.ArticleStatus
import ch.ricardo.shared.data.models.LegacyPayment as PaymentMethod
import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.payment.ComputePaymentMethod
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

/**
 * In the generated adapter, a key missing for a non-null property without a default, such as title
 * or seller, makes parsing throw. A missing key for a nullable property such as banner gives null.
 * The four defaulted properties (onWishlist, translationAvailable, securedTransactionMaxPrice and
 * order) take their default when absent, so a payload without "on_wishlist" yields false.
 */
@JsonClass(generateAdapter = true)
data class Product(
    @Json(name = "article_id")
    val articleId: String,
    @Json(name = "available_quantity")
    val availableQuantity: Int,
    @Json(name = "bid_price")
    @CurrencyFormat(AmountUnit.FRANCS)
    val bidPrice: Money?,
    @Json(name = "bids_count")
    val bidsCount: Int,
    @Json(name = "buy_now_price")
    @CurrencyFormat(AmountUnit.FRANCS)
    val buyNowPrice: Money?,
    val categories: List<Category>,
    @Json(name = "current_bid_price")
    @CurrencyFormat(AmountUnit.FRANCS)
    val currentBidPrice: Money?,
    val description: String,
    @Json(name = "end_date")
    val endDate: String?,
    @Json(name = "consent_date")
    val consentDate: String?,
    val images: List<Image>,
    @CurrencyFormat(AmountUnit.FRANCS)
    val increment: Money?,
    @Json(name = "item_condition")
    val itemCondition: String,
    @Json(name = "last_bids")
    val lastBids: List<Bid>?,
    @Json(name = "offer_type")
    val offerType: OfferType,
    val payment: List<PaymentMethod>,
    val seller: Seller,
    @Json(name = "shipping_options")
    val shippingOptions: List<LegacyShippingOption>,
    @Json(name = "start_date")
    val startDate: String?,
    val status: ArticleStatus,
    val title: String,
    val subtitle: String?,
    @Json(name = "user_last_bid")
    val userLastBid: Bid?,
    val warranty: String,
    @Json(name = "on_wishlist")
    val onWishlist: Boolean = false,
    val attributes: List<Attributes>?,
    @Json(name = "availability_id")
    val availabilityId: String?,
    @Json(name = "availability_value")
    val availabilityValue: String?,
    @Json(name = "highlight_condition")
    val isItemConditionHighlighted: Boolean,
    val banner: Banner?,
    @Json(name = "price_offers_received")
    val receivedPriceOffers: List<PriceOffer>?,
    @Json(name = "price_offers_sent")
    val sentPriceOffers: List<PriceOffer>?,
    @Json(name = "price_offer_properties")
    val priceOfferProps: PriceOfferProperties?,
    val language: String,
    @Json(name = "translation_available")
    val translationAvailable: Boolean = false,
    @Json(name = "questions_and_answers")
    val questionsAnswers: List<QuestionAnswer>,
    @Json(name = "order_status")
    val orderStatus: OrderStatus?,
    @Json(name = "secured_transaction_fee")
    val securedTransactionFee: SecuredTransactionFeeResponse?,
    @Json(name = "next_bid_secured_transaction_fee")
    val nextBidSecuredTransactionFee: SecuredTransactionFeeResponse?,
    @CurrencyFormat(AmountUnit.FRANCS)
    @Json(name = "torvotor_max_price")
    val securedTransactionMaxPrice: Money? = null,
    @Json(name = "computed_payment_options")
    val computedPaymentMethods: List<ComputePaymentMethod>,
    @Json(name = "torvotor_eligibility")
    val torvoTorEligibility: TorvoTorEligibility,
    @Json(name = "order")
    val order: Order? = null
)
