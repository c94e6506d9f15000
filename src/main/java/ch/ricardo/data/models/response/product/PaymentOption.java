/*
 * Maps lowercase JSON strings to payment option constants through Moshi.
 */
package ch.ricardo.data.models.response.product;

import com.squareup.moshi.Json;

public enum PaymentOption {
  @Json(name = "description")
  DESCRIPTION,
  @Json(name = "bank")
  BANK,
  @Json(name = "cash")
  CASH
}
