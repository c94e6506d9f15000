package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import orders.models.SecuredTransactionFeeResponse2
import money.CentsMoneySerializer
import money.DecimalMoneySerializer
import money.Money
import qna2.QuestionAnswer2

/**
 * Properties without a default, such as description, warranty, language, highlight_condition and
 * torvotor_eligibility, must be present in the input, or decoding fails; properties with a
 * default may be left out. Money amounts are read by two serializers: bid_price, buy_now_price,
 * current_bid_price and increment use CentsMoneySerializer, while sold_price and
 * torvotor_max_price use DecimalMoneySerializer, so moving a field to the other serializer
 * changes how its amount is read. price_offers_received and price_offers_sent are nullable but
 * default to an empty list: a missing key gives an empty list, while an explicit null gives null,
 * so callers must handle both. In contrast, last_bids and attributes default to null, so there a
 * missing key also gives null.
 */
@Serializable
public data class Product(
    @SerialName("article_id")
    public val articleId: String,
    @SerialName("available_quantity")
    public val availableQuantity: Int,
    @SerialName("bid_price")
    @Serializable(with = CentsMoneySerializer::class)
    public val bidPrice: Money? = null,
    @SerialName("bids_count")
    public val bidsCount: Int,
    @SerialName("buy_now_price")
    @Serializable(with = CentsMoneySerializer::class)
    public val buyNowPrice: Money? = null,
    @SerialName("sold_price")
    @Serializable(with = DecimalMoneySerializer::class)
    public val soldPrice: Money? = null,
    @SerialName("categories")
    public val categories: List<Category2> = emptyList(),
    @SerialName("current_bid_price")
    @Serializable(with = CentsMoneySerializer::class)
    public val currentBidPrice: Money? = null,
    @SerialName("description")
    public val description: String,
    @SerialName("end_date")
    public val endDate: String? = null,
    @SerialName("consent_date")
    public val consentDate: String? = null,
    @SerialName("images")
    public val images: List<Image2> = emptyList(),
    @SerialName("increment")
    @Serializable(with = CentsMoneySerializer::class)
    public val increment: Money? = null,
    @SerialName("item_condition")
    public val itemCondition: String,
    @SerialName("last_bids")
    public val lastBids: List<Bid2>? = null,
    @SerialName("offer_type")
    public val offerType: ListingType,
    @SerialName("payment")
    public val payment: List<Payment>,
    @SerialName("seller")
    public val seller: Seller,
    @SerialName("shipping_options")
    public val shippingOptions: List<LegacyShippingOption2>,
    @SerialName("start_date")
    public val startDate: String? = null,
    @SerialName("status")
    public val status: ListingStatus,
    @SerialName("title")
    public val title: String,
    @SerialName("subtitle")
    public val subtitle: String? = null,
    @SerialName("user_last_bid")
    public val userLastBid: Bid2? = null,
    @SerialName("warranty")
    public val warranty: String,
    @SerialName("on_wishlist")
    public val onWishlist: Boolean = false,
    @SerialName("attributes")
    public val attributes: List<Attribute>? = null,
    @SerialName("availability_id")
    public val availabilityId: String? = null,
    @SerialName("availability_value")
    public val availabilityValue: String? = null,
    @SerialName("highlight_condition")
    public val isItemConditionHighlighted: Boolean,
    @SerialName("banner")
    public val banner: Banner? = null,
    @SerialName("price_offers_received")
    public val receivedPriceOffers: List<PriceOffer>? = emptyList(),
    @SerialName("price_offers_sent")
    public val sentPriceOffers: List<PriceOffer>? = emptyList(),
    @SerialName("price_offer_properties")
    public val priceOfferProps: PriceOfferProperties? = null,
    @SerialName("language")
    public val language: String,
    @SerialName("translation_available")
    public val translationAvailable: Boolean = false,
    @SerialName("questions_and_answers")
    public val questionsAnswers: List<QuestionAnswer2> = emptyList(),
    @SerialName("order_status")
    public val orderStatus: OrderStatus? = null,
    @SerialName("secured_transaction_fee")
    public val securedTransactionFee: SecuredTransactionFeeResponse2? = null,
    @SerialName("next_bid_secured_transaction_fee")
    public val nextBidSecuredTransactionFee: SecuredTransactionFeeResponse2? = null,
    @SerialName("sold_secured_transaction_fee")
    public val soldSecuredTransactionFee: SecuredTransactionFeeResponse2? = null,
    @SerialName("torvotor_max_price")
    @Serializable(with = DecimalMoneySerializer::class)
    public val securedTransactionMaxPrice: Money? = null,
    @SerialName("computed_payment_options")
    public val computedPaymentMethods: List<ComputePaymentMethod2>,
    @SerialName("torvotor_eligibility")
    public val torvoTorEligibility: TorvoTorEligibility,
    @SerialName("order")
    public val order: Order? = null
)
