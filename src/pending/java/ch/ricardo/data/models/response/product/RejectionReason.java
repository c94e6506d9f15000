package ch.ricardo.data.models.response.product;

import json.JsonName;

/**
 * Why an offer was rejected. Each constant reads from and writes to the snake_case string in its
 * annotation.
 */
public enum RejectionReason {
  @JsonName(name = "other_offer_accepted")
  OTHER_OFFER_ACCEPTED,
  @JsonName(name = "rejected_by_seller")
  REJECTED_BY_SELLER,
  @JsonName(name = "expired")
  EXPIRED,
  @JsonName(name = "article_modified")
  ARTICLE_MODIFIED,
  @JsonName(name = "seller_banished")
  SELLER_BANISHED,
  @JsonName(name = "offeror_banished")
  OFFEROR_BANISHED,
  @JsonName(name = "article_banished")
  ARTICLE_BANISHED,
  @JsonName(name = "article_archived")
  ARTICLE_ARCHIVED
}
