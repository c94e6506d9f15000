/*
 * Generated title and description, both required non-null strings, plus an optional price range.
 */
package app.pricing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateSellingContentResponse(
    val title: String,
    val description: String,
    @SerialName("price_range")
    val priceRange: PriceRange?
)
