/*
 * Lists the three ways a listing can be sold, each tied by SerialName to the lowercase string used
 * in JSON.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class ListingType(public val type: String) {
    @SerialName("auction") AUCTION("auction"),
    @SerialName("fixed_price") FIXED_PRICE("fixed_price"),
    @SerialName("auction_with_buynow") AUCTION_WITH_FIXED_PRICE("auction_with_buynow")
}
