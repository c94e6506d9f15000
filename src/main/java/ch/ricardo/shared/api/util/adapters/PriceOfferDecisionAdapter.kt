/*
 * Moshi adapter mapping the lowercase wire strings "accepted" and "rejected" to PriceOfferDecision
 * and back.
 */
package ch.ricardo.shared.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision

class PriceOfferDecisionAdapter {

    @FromJson
    fun fromJson(value: String): PriceOfferDecision {
        // Any other string, including other casing such as "Accepted", decodes as REJECTED rather
        // than throwing.
        return when (value) {
            "accepted" -> PriceOfferDecision.ACCEPTED
            "rejected" -> PriceOfferDecision.REJECTED
            else -> PriceOfferDecision.REJECTED
        }
    }

    @ToJson
    fun toJson(value: PriceOfferDecision): String {
        // Exhaustive over the enum with no else, so each new constant needs a string here.
        return when(value) {
            PriceOfferDecision.ACCEPTED -> "accepted"
            PriceOfferDecision.REJECTED -> "rejected"

        }
    }

}
