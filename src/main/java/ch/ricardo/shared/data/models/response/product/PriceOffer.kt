/*
 * Holds a price offer as Moshi reads it. The @Json annotations map the snake_case keys, and
 * CurrencyFormat(AmountUnit.CENTS) selects the Money adapter used for price_in_cents.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import money.AmountUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.payment.PriceOfferDetails
import app.mapper.OfferCloseReason
import app.mapper.OfferDecision
import money2.Currency as Money

/**
 * Only rejectionReason, shippingOption and transactionType are nullable, and these are exactly the
 * fields PriceOfferJsonAdapter accepts when they are null or missing.
 */
@JsonClass(generateAdapter = true)
data class PriceOffer(
    val id: String,
    @CurrencyFormat(AmountUnit.CENTS)
    @Json(name = "price_in_cents")
    val price: Money,
    val offeror: Offeror,
    val status: OfferDecision,
    @Json(name = "rejection_reason") val rejectionReason: OfferCloseReason?,
    @Json(name = "expires_at") val expiresAt: String,
    @Json(name = "selected_delivery") val shippingOption: LegacyShippingOption?,
    @Json(name = "transaction_method") val transactionType: PriceOfferDetails?
)
