/*
 * Reads and writes TorvoTorEligibility as a JSON object with three required boolean keys and an
 * optional max_price. One boxed Boolean adapter serves all three flags, and a separate adapter for
 * the Money type handles the price. Reading gathers values into nullable locals and checks the
 * flags only after the object ends, so key order in the JSON does not matter. Writing emits all
 * four keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import money2.Currency as Money

/**
 * [JsonAdapter] for [TorvoTorEligibility].
 */
class TorvoTorEligibilityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TorvoTorEligibility>() {
  private final val options: JsonReader.Options = JsonReader.Options.of("is_buynow_eligible",
      "is_auction_eligible", "is_price_offer_eligible", "max_price")

  private final val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isBuyNowEligible")

  /**
   * Money is money2.Currency under an alias; the adapter is typed Money? so its result can be
   * stored even when it is null.
   */
  private final val maxPriceAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "maxPrice")

  override fun fromJson(reader: JsonReader): TorvoTorEligibility {
    reader.beginObject()
    var isBuyNowEligible: Boolean? = null
    var isAuctionEligible: Boolean? = null
    var isPriceOfferEligible: Boolean? = null
    var maxPrice: Money? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isBuyNowEligible = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isBuyNowEligible", "is_buynow_eligible", reader)
        1 -> isAuctionEligible = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isAuctionEligible", "is_auction_eligible", reader)
        2 -> isPriceOfferEligible = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isPriceOfferEligible", "is_price_offer_eligible", reader)
        // Unlike the flags, this has no null check: whatever the adapter returns is kept, null
        // included, and a missing key leaves maxPrice null.
        3 -> maxPrice = maxPriceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only is_buynow_eligible and is_auction_eligible throws
    // missingProperty for is_price_offer_eligible here, while one lacking only max_price still
    // succeeds with maxPrice null.
    return TorvoTorEligibility(
        isBuyNowEligible = isBuyNowEligible ?: throw missingProperty("isBuyNowEligible",
            "is_buynow_eligible", reader),
        isAuctionEligible = isAuctionEligible ?: throw missingProperty("isAuctionEligible",
            "is_auction_eligible", reader),
        isPriceOfferEligible = isPriceOfferEligible ?:
            throw missingProperty("isPriceOfferEligible", "is_price_offer_eligible", reader),
        maxPrice = maxPrice
    )
  }

  override fun toJson(writer: JsonWriter, value_: TorvoTorEligibility?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_buynow_eligible")
    booleanAdapter.toJson(writer, value_.isBuyNowEligible)
    writer.name("is_auction_eligible")
    booleanAdapter.toJson(writer, value_.isAuctionEligible)
    writer.name("is_price_offer_eligible")
    booleanAdapter.toJson(writer, value_.isPriceOfferEligible)
    writer.name("max_price")
    // The key is written even when maxPrice is null; what then appears depends on the writer's
    // null handling and the price adapter.
    maxPriceAdapter.toJson(writer, value_.maxPrice)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TorvoTorEligibility)"
}
