package app.mapper

import com.squareup.moshi.Json

/**
 * The state of a price offer (PriceOffer.status).
 */
enum class OfferDecision {
    @Json(name = "pending") PENDING,
    @Json(name = "accepted") ACCEPTED,
    @Json(name = "rejected") REJECTED,
}
