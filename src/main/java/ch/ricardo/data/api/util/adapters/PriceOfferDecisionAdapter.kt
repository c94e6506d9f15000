/*
 * Moshi adapter that maps the lowercase strings accepted and rejected to PriceOfferDecision
 * constants and back.
 */
package ch.ricardo.data.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision

class PriceOfferDecisionAdapter {

    @FromJson
    fun fromJson(value: String): PriceOfferDecision {
        return when (value) {
            "accepted" -> PriceOfferDecision.ACCEPTED
            "rejected" -> PriceOfferDecision.REJECTED
            // Unknown values fall back to REJECTED
            else -> PriceOfferDecision.REJECTED
        }
    }

    @ToJson
    fun toJson(value: PriceOfferDecision): String {
        // This when is exhaustive over the enum, so adding a constant fails compilation until it
        // is given a string here.
        return when (value) {
            PriceOfferDecision.ACCEPTED -> "accepted"
            PriceOfferDecision.REJECTED -> "rejected"
        }
    }
}
