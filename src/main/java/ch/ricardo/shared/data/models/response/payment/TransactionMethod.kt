/*
 * Wraps the PriceOfferDetails value found under the required "type" key.
 */
package ch.ricardo.shared.data.models.response.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.payment.PriceOfferDetails

@JsonClass(
    generateAdapter = true,
)
data class TransactionMethod(
    @Json(name = "type") val type: PriceOfferDetails,
)
