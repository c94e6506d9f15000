/*
 * Moshi adapter translating the API's snake_case close-reason strings into OfferCloseReason and
 * back. Decoding is lenient, so an unrecognised string yields null rather than an exception, while
 * encoding covers every enum constant.
 */
package ch.ricardo.shared.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.mapper.OfferCloseReason

class RejectionReasonAdapter {

    @FromJson
    fun fromJson(value: String): OfferCloseReason? {
        // Matching is exact and case-sensitive, so "EXPIRED" or " expired" falls through to else
        // and becomes null.
        return when (value) {
            "expired" -> OfferCloseReason.EXPIRED
            "article_modified" -> OfferCloseReason.ARTICLE_MODIFIED
            "article_relisted" -> OfferCloseReason.ARTICLE_RELISTED
            "rejected_by_seller" -> OfferCloseReason.REJECTED_BY_SELLER
            "offeror_banished" -> OfferCloseReason.OFFEROR_BANISHED
            "other_offer_accepted" -> OfferCloseReason.OTHER_OFFER_ACCEPTED
            "article_banished" -> OfferCloseReason.ARTICLE_BANISHED
            "article_archived" -> OfferCloseReason.ARTICLE_ARCHIVED
            "seller_banished" -> OfferCloseReason.SELLER_BANISHED

            else -> null
        }
    }

    @ToJson
    fun toJson(value: OfferCloseReason): String {
        // The when has no else, so it must list each constant and a new OfferCloseReason won't
        // compile until it is mapped here. fromJson needs the matching string too, or that value
        // decodes as null.
        return when(value) {
            OfferCloseReason.OTHER_OFFER_ACCEPTED -> "other_offer_accepted"
            OfferCloseReason.REJECTED_BY_SELLER -> "rejected_by_seller"
            OfferCloseReason.EXPIRED -> "expired"
            OfferCloseReason.ARTICLE_MODIFIED -> "article_modified"
            OfferCloseReason.SELLER_BANISHED -> "seller_banished"
            OfferCloseReason.OFFEROR_BANISHED -> "offeror_banished"
            OfferCloseReason.ARTICLE_BANISHED -> "article_banished"
            OfferCloseReason.ARTICLE_ARCHIVED -> "article_archived"
            OfferCloseReason.ARTICLE_RELISTED -> "article_relisted"
        }
    }
}
