/*
 * Lists the three offer kinds; Moshi maps each JSON name to its constant, and getType returns that
 * same string, e.g. "fixed_price" for FIXED_PRICE.
 */
package ch.ricardo.data.models;

import com.squareup.moshi.Json;

public enum OfferType {
  @Json(name = "auction") AUCTION("auction"),
  @Json(name = "fixed_price") FIXED_PRICE("fixed_price"),
  @Json(name = "auction_with_buynow") AUCTION_WITH_FIXED_PRICE("auction_with_buynow");


  private final String type;

  OfferType(final String type){
    this.type = type;
  }

  public final String getType(){
    return type;
  }
}
