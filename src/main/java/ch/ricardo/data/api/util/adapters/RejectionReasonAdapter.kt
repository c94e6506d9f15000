/*
 * Moshi adapter that translates snake_case reason strings to RejectionReason constants and back.
 * Reading is lenient and yields null for an unrecognized string, while writing has a string for
 * each constant.
 */
package ch.ricardo.data.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ch.ricardo.data.models.response.product.RejectionReason

class RejectionReasonAdapter {

    @FromJson
    fun fromJson(value: String): RejectionReason? {
        // Any string outside the eight listed yields null instead of throwing, so an unlisted
        // value does not abort parsing of the enclosing object.
        return when (value) {
            "expired" -> RejectionReason.EXPIRED
            "article_modified" -> RejectionReason.ARTICLE_MODIFIED
            "rejected_by_seller" -> RejectionReason.REJECTED_BY_SELLER
            "offeror_banished" -> RejectionReason.OFFEROR_BANISHED
            "other_offer_accepted" -> RejectionReason.OTHER_OFFER_ACCEPTED
            "article_banished" -> RejectionReason.ARTICLE_BANISHED
            "article_archived" -> RejectionReason.ARTICLE_ARCHIVED
            "seller_banished" -> RejectionReason.SELLER_BANISHED
            else -> null
        }
    }

    @ToJson
    fun toJson(value: RejectionReason): String {
        // Each string here must match its fromJson counterpart exactly, or a written value would
        // read back as null; for example, ARTICLE_ARCHIVED writes article_archived, which reads
        // back as ARTICLE_ARCHIVED.
        return when (value) {
            RejectionReason.EXPIRED -> "expired"
            RejectionReason.ARTICLE_MODIFIED -> "article_modified"
            RejectionReason.REJECTED_BY_SELLER -> "rejected_by_seller"
            RejectionReason.OFFEROR_BANISHED -> "offeror_banished"
            RejectionReason.OTHER_OFFER_ACCEPTED -> "other_offer_accepted"
            RejectionReason.ARTICLE_BANISHED -> "article_banished"
            RejectionReason.ARTICLE_ARCHIVED -> "article_archived"
            RejectionReason.SELLER_BANISHED -> "seller_banished"
        }
    }
}
