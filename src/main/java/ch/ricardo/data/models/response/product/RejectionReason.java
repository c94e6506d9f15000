/*
 * Rejection reasons read from and written to JSON; Moshi binds each constant to the snake_case
 * string in its @Json name, so a string not listed here has no constant.
 */
package ch.ricardo.data.models.response.product;

import com.squareup.moshi.Json;

public enum RejectionReason {
  @Json(name = "other_offer_accepted")
  OTHER_OFFER_ACCEPTED,
  @Json(name = "rejected_by_seller")
  REJECTED_BY_SELLER,
  @Json(name = "expired")
  EXPIRED,
  @Json(name = "article_modified")
  ARTICLE_MODIFIED,
  @Json(name = "seller_banished")
  SELLER_BANISHED,
  @Json(name = "offeror_banished")
  OFFEROR_BANISHED,
  @Json(name = "article_banished")
  ARTICLE_BANISHED,
  @Json(name = "article_archived")
  ARTICLE_ARCHIVED
}
