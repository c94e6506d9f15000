/*
 * Turns DeliveryOptionSave.Pickup to and from a JSON object whose only required key is id. Other
 * keys are skipped on read, and only id is written.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class DeliveryOptionSave_PickupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryOptionSave.Pickup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): DeliveryOptionSave.Pickup {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id throws at once, and a repeated id keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no id, such as {}, throws missingProperty instead of returning a Pickup.
    return DeliveryOptionSave.Pickup(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryOptionSave.Pickup?) {
    // Null is refused here. Callers that want to write null must wrap this adapter with nullSafe,
    // as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DeliveryOptionSave.Pickup").append(')') }
}
