/*
 * Maps ReceivedPriceOfferRequest to a JSON object with one key. fromJson reads status through the
 * PriceOfferDecision adapter from Moshi and ignores any other keys, and toJson writes just that
 * key.
 */
package ch.ricardo.shared.data.models.request.priceOffer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision

class ReceivedPriceOfferRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceivedPriceOfferRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  /**
   * How a decision value maps to JSON is left entirely to the adapter that Moshi resolves for
   * PriceOfferDecision.
   */
  private val priceOfferDecisionAdapter: JsonAdapter<PriceOfferDecision> =
      moshi.adapter<PriceOfferDecision>(PriceOfferDecision::class.java, emptySet(),
      "priceOfferDecision")

  override fun fromJson(reader: JsonReader): ReceivedPriceOfferRequest {
    var priceOfferDecision: PriceOfferDecision? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null status fails here with the reader's path, while an absent status fails
        // only after endObject.
        0 -> priceOfferDecision = priceOfferDecisionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("priceOfferDecision", "status", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReceivedPriceOfferRequest(
        priceOfferDecision = priceOfferDecision ?: throw
            Util.missingProperty("priceOfferDecision", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReceivedPriceOfferRequest?) {
    // Throws for a null request instead of writing null; wrap the adapter with nullSafe() to get
    // null output.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("status")
    priceOfferDecisionAdapter.toJson(writer, value.priceOfferDecision)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReceivedPriceOfferRequest)"
}
