package ch.ricardo.data.models.response.product;

import json.JsonName;

/**
 * Each constant maps to the lowercase JSON string in its annotation.
 */
public enum PaymentOption {
  @JsonName(name = "description")
  DESCRIPTION,
  @JsonName(name = "bank")
  BANK,
  @JsonName(name = "cash")
  CASH
}
