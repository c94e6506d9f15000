/*
 * Converts DeliveryOptionSave.Parcel to and from a JSON object with the keys id and custom_price.
 * fromJson requires id, while custom_price may be null or absent, and both of those cases give
 * customPrice = null. Any other key is skipped with its value, and toJson writes id and then
 * custom_price.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import money2.Currency as Money

/**
 * The adapter Moshi's code generation writes for DeliveryOptionSave.Parcel (written in the style of the pickup's):
 * id is required, custom_price may be null or absent.
 */
internal class DeliveryOptionSave_ParcelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryOptionSave.Parcel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "custom_price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Requested without a qualifier, so the Money adapter registered in Moshi decides how the price
   * is encoded.
   */
  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(),
      "customPrice")

  override fun fromJson(reader: JsonReader): DeliveryOptionSave.Parcel {
    var id: String? = null
    var customPrice: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id fails at its key; an absent id fails only after the object has been read
        // completely.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The nullable result is stored as it is: {"id":"p","custom_price":null} reads as
        // Parcel("p", null).
        1 -> customPrice = nullableMoneyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If custom_price never appeared, customPrice keeps its initial null, so {"id":"p"} reads as
    // Parcel("p", null).
    return DeliveryOptionSave.Parcel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        customPrice = customPrice
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryOptionSave.Parcel?) {
    // Writing a null Parcel throws; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("custom_price")
    nullableMoneyAdapter.toJson(writer, value_.customPrice)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DeliveryOptionSave.Parcel)"
}
