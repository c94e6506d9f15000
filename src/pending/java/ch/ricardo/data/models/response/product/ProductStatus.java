package ch.ricardo.data.models.response.product;

import json.JsonName;

/**
 * Listing state as sent in JSON. Wire values are the lowercase strings shown.
 */
public enum ProductStatus {
  @JsonName(name = "open")
  OPEN,
  @JsonName(name = "closed")
  CLOSED,
  @JsonName(name = "banished")
  BANISHED
}
