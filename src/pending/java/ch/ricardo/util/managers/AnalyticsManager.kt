/*
 * Turns app values (payment options, open or closed flags, condition codes, offer types, product
 * status, shipping options, display mode, articles) into the fixed strings, numbers and parameter
 * maps reported to analytics. Each function is a pure mapping with no shared state, so callers can
 * use them in any order. Most `when` blocks over enums have no `else`, so adding an enum entry
 * fails compilation until a string is chosen here.
 */
package ch.ricardo.util.managers

import ch.ricardo.base.DisplayMode
import ch.ricardo.data.models.OfferType
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.response.product.ProductStatus
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.Bank
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.Cash
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.Description
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.PaymentOptionItem
import ch.ricardo.ui.checkout.models.ShippingMethodType
import managers.AnalyticsParam
import shipping.ShippingMethodTypes
import java.math.BigDecimal

fun toPaymentOptionString(paymentOption: PaymentOptionItem, isPayPostTorlaZo: Boolean): String =
    when (paymentOption) {
        Description -> "description"
        // Bank gets the "_TorlaZo" suffix only when the caller passes isPayPostTorlaZo, so the two
        // cases are reported apart.
        Bank -> if (isPayPostTorlaZo) "bank_TorlaZo" else "bank"
        Cash -> "cash"
    }

/**
 * Maps `true` to "closed" and `false` to "open".
 */
val Boolean.openClosedString: String
    get() = when (this) {
        true -> "closed"
        false -> "open"
    }

/**
 * Code 2 has no branch, so it falls to "unknown", like any value outside 0, 1, 3, 4 and 5.
 */
fun Int.getConditionString(): String = when (this) {
    0 -> "like_new"
    1 -> "new"
    3 -> "used"
    4 -> "antique"
    5 -> "damaged"
    else -> "unknown"
}

/**
 * BIN appears in the reported names of the two auction types.
 */
fun getOfferTypeString(offerType: OfferType): String =
    when (offerType) {
        OfferType.AUCTION -> "Auction without BIN"
        OfferType.FIXED_PRICE -> "Fixed Price"
        OfferType.AUCTION_WITH_FIXED_PRICE -> "Auction with BIN"
    }

fun getStatusString(articleStatus: ProductStatus): String =
    when (articleStatus) {
        ProductStatus.OPEN -> "open"
        ProductStatus.CLOSED -> "closed"
        ProductStatus.BANISHED -> "banished"
    }

/**
 * Each option's methodId is resolved to a type and the labels are joined with "|". For example,
 * LETTER_A then PICKUP gives "letter_a|pickup", and an empty list gives an empty string.
 */
fun getAnalyticsDescription(shippingOptions: List<ShippingOption>): String =
    shippingOptions.joinToString("|") {
        when (ShippingMethodTypes.fromMethodId(it.methodId)) {
            ShippingMethodType.AS_DESCRIBED -> "see-description"
            ShippingMethodType.LETTER_A -> "letter_a"
            ShippingMethodType.LETTER_B -> "letter_b"
            ShippingMethodType.PARCEL_A -> "parcel_a"
            ShippingMethodType.PARCEL_B -> "parcel_b"
            ShippingMethodType.REGISTERED_MAIL -> "registered_mail"
            ShippingMethodType.CASH_ON_DELIVERY -> "cash_on_delivery"
            ShippingMethodType.FORWARDER_OR_COURIER -> "transporter_or_courier"
            ShippingMethodType.PICKUP -> "pickup"
            ShippingMethodType.SHIPPING_BY_THE_SELLER -> "by_seller"
            ShippingMethodType.SHIPPING_FROM_ABROAD -> "shipping_from_abroad"
            ShippingMethodType.FORWARDER -> "transporter"
            ShippingMethodType.COURIER -> "courier"
            ShippingMethodType.POST_PLUS_LETTER_A -> "brief_a_post"
            ShippingMethodType.SWISS_EXPRESS -> "swiss_express_lune"
            ShippingMethodType.DHL -> "dhl"
            else -> "unknown_method_id_${it.methodId}"
        }
    }

fun toAnalyticsValue(displayMode: DisplayMode): String {
    return when (displayMode) {
        DisplayMode.GRID -> "grid"
        DisplayMode.LIST -> "list"
    }
}

/**
 * Returns the price difference times the quantity. For example, after 12, before 10 and quant 3
 * gives 6; a lower priceAfter gives a negative result.
 */
fun priceChangeRelative(priceAfter: BigDecimal, priceBefore: BigDecimal, quant: Int): BigDecimal =
    priceAfter.subtract(priceBefore).multiply(BigDecimal(quant))


/**
 * itemCount comes from the article and quant from the caller. The two keys are distinct, so both
 * entries are kept.
 */
fun Article.toAnalyticsIntParams(quant: Int): Map<AnalyticsParam, Int> = mapOf(
    AnalyticsParam.ItemCount to itemCount,
    AnalyticsParam.Quantity to quant
)

/**
 * Numeric id and views are sent as their `toString` text so that every value in the map is a
 * String.
 */
fun Article.toAnalyticsStringParams(): Map<AnalyticsParam, String> = mapOf(
    AnalyticsParam.Title to title,
    AnalyticsParam.Category to category,
    AnalyticsParam.Details to details,
    AnalyticsParam.Id to id.toString(),
    AnalyticsParam.Condition to condition,
    AnalyticsParam.Views to views.toString()
)
