/*
 * Holds one required integer discount value, read from the JSON key "discount_pertenthousand".
 */
package ch.ricardo.checkout.common.data.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountDetails(
    @Json(name = "discount_pertenthousand") val discountPertenthousand: Int,
)
