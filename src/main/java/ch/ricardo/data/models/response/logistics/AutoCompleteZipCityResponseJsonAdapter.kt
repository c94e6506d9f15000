/*
 * Converts AutoCompleteZipCityResponse to and from a JSON object with zip and city keys. fromJson
 * reads known keys into nullable locals, skips unknown ones and rejects explicit nulls, while
 * toJson always writes both keys in order.
 */
package ch.ricardo.data.models.response.logistics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoCompleteZipCityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoCompleteZipCityResponse>() {
  /**
   * selectName returns 0 for zip and 1 for city, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zip", "city")

  /**
   * A single String delegate handles both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zip")

  override fun fromJson(reader: JsonReader): AutoCompleteZipCityResponse {
    var zip: String? = null
    var city: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> zip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zip", "zip", reader)
        1 -> city = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("city", "city", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after endObject, so an object carrying only zip fails here with missingProperty for
    // city.
    return AutoCompleteZipCityResponse(
        zip = zip ?: throw Util.missingProperty("zip", "zip", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AutoCompleteZipCityResponse?) {
    // Nullable values need the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.endObject()
  }

  /**
   * 49 is the exact result length: a 21-character prefix, a 27-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AutoCompleteZipCityResponse").append(')') }
}
