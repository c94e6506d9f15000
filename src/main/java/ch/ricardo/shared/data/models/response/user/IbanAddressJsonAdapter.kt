/*
 * Reads and writes IbanAddress JSON. fromJson collects the six known keys into locals and builds
 * the object directly, because every property accepts null and nothing needs tracking. toJson
 * emits the six keys in table order.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IbanAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IbanAddress>() {
  private val options: Options = Options.of("line1", "line2", "street_number", "city", "zipcode",
      "country")

  /**
   * One String adapter serves all six fields and yields null for a JSON null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "line1")

  override fun fromJson(reader: JsonReader): IbanAddress {
    var line1: String? = null
    var line2: String? = null
    var streetNumber: String? = null
    var city: String? = null
    var zipCode: String? = null
    var country: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, a repeated key keeps its last value, and a key absent from the
      // JSON leaves its local null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> line1 = nullableStringAdapter.fromJson(reader)
        1 -> line2 = nullableStringAdapter.fromJson(reader)
        2 -> streetNumber = nullableStringAdapter.fromJson(reader)
        3 -> city = nullableStringAdapter.fromJson(reader)
        4 -> zipCode = nullableStringAdapter.fromJson(reader)
        5 -> country = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return IbanAddress(
        line1 = line1,
        line2 = line2,
        streetNumber = streetNumber,
        city = city,
        zipCode = zipCode,
        country = country
    )
  }

  /**
   * A null IbanAddress is refused. Whether null properties appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: IbanAddress?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("line1")
    nullableStringAdapter.toJson(writer, value.line1)
    writer.name("line2")
    nullableStringAdapter.toJson(writer, value.line2)
    writer.name("street_number")
    nullableStringAdapter.toJson(writer, value.streetNumber)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value.zipCode)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.endObject()
  }

  /**
   * 33 = 21 for "GeneratedJsonAdapter(" + 11 for IbanAddress + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("IbanAddress").append(')') }
}
