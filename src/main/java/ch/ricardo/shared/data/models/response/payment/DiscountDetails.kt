/*
 * Carries a single integer read from the required "discount_pertenthousand" key.
 */
package ch.ricardo.shared.data.models.response.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class DiscountDetails(
    @Json(name = "discount_pertenthousand") val discountPerTenThousand: Int,
)
