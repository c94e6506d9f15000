package ch.ricardo.data.models.response.product;

import json.JsonName;

/**
 * The state of a price offer. Wire values are the lowercase strings shown.
 */
public enum PriceOfferStatus {
  @JsonName(name = "pending")
  PENDING,
  @JsonName(name = "accepted")
  ACCEPTED,
  @JsonName(name = "rejected")
  REJECTED
}
