package ch.ricardo.shared.data.models.response.payment

import k70.Json
import k70.JsonClass
import mapper.payment.PriceOfferDetails

@JsonClass(
    generateAdapter = true,
)
/**
 * The single type field is required.
 */
data class TransactionMethod(
    @Json(name = "type") val type: PriceOfferDetails,
)
