/*
 * Maps lowercase JSON strings to product status constants through Moshi.
 */
package ch.ricardo.data.models.response.product;

import com.squareup.moshi.Json;

public enum ProductStatus {
  @Json(name = "open")
  OPEN,
  @Json(name = "closed")
  CLOSED,
  @Json(name = "banished")
  BANISHED
}
