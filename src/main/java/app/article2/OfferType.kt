/*
 * Lists offer kinds; the type field repeats the wire name Moshi maps to each constant.
 */
package app.article2

import com.squareup.moshi.Json

enum class OfferType(val type: String) {
    @Json(name = "auction") AUCTION("auction"),
    @Json(name = "fixed_price") FIXED_PRICE("fixed_price"),
    /**
     * The wire name says buynow while the constant says FIXED_PRICE.
     */
    @Json(name = "auction_with_buynow") AUCTION_WITH_FIXED_PRICE("auction_with_buynow")
}
