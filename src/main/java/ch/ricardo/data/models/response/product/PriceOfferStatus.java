/*
 * Maps lowercase JSON strings to price offer status constants through Moshi.
 */
package ch.ricardo.data.models.response.product;

import com.squareup.moshi.Json;

public enum PriceOfferStatus {
  @Json(name = "pending")
  PENDING,
  @Json(name = "accepted")
  ACCEPTED,
  @Json(name = "rejected")
  REJECTED
}
