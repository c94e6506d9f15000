package ch.ricardo.shared.data.models.response.payment

import k70.Json
import k70.JsonClass

@JsonClass(
    generateAdapter = true,
)
/**
 * By its name, 250 would mean 2.5%.
 */
data class DiscountDetails(
    @Json(name = "discount_pertenthousand") val discountPerTenThousand: Int,
)
