/*
 * Converts an UpdateDeliveryOptionRequest to and from a JSON object keyed offer_id and
 * selected_delivery. Each value goes through an adapter fetched from Moshi at construction, so the
 * delivery option's own shape is left to whatever adapter Moshi supplies for DeliveryOption.
 * Reading fails if either key is absent or null; writing always emits both keys in that order.
 */
package ch.ricardo.data.models.request.bid

import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateDeliveryOptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateDeliveryOptionRequest>() {
  /**
   * fromJson relies on this order: selectName yields 0 for offer_id and 1 for selected_delivery.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offer_id",
      "selected_delivery")

  private val offerIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "offerId")

  private val deliveryOptionAdapter: JsonAdapter<DeliveryOption> =
      moshi.adapter(DeliveryOption::class.java, emptySet(), "deliveryOption")

  public override fun fromJson(reader: JsonReader): UpdateDeliveryOptionRequest {
    var offerId: String? = null
    var deliveryOption: DeliveryOption? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value. An unmatched name yields -1 without being
      // consumed, so skipName must come before skipValue.
      when (reader.selectName(options)) {
        0 -> offerId = offerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerId",
            "offer_id", reader)
        1 -> deliveryOption = deliveryOptionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deliveryOption", "selected_delivery", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared leave their locals null, and that throws here, only after the whole
    // object has been read.
    return UpdateDeliveryOptionRequest(
        offerId = offerId ?: throw Util.missingProperty("offerId", "offer_id", reader),
        deliveryOption = deliveryOption ?: throw Util.missingProperty("deliveryOption",
            "selected_delivery", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UpdateDeliveryOptionRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offer_id")
    offerIdAdapter.toJson(writer, value.offerId)
    writer.name("selected_delivery")
    deliveryOptionAdapter.toJson(writer, value.deliveryOption)
    writer.endObject()
  }

  /**
   * Capacity 49 is the exact length: a 21-character prefix, a 27-character name and the closing
   * bracket.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UpdateDeliveryOptionRequest").append(')') }
}
