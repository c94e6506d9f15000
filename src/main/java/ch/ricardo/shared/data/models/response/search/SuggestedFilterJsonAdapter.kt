/*
 * Reads and writes SuggestedFilter as a flat JSON object of four strings, sharing one String
 * adapter from the Moshi instance for every field. fromJson fills nullable locals as keys arrive
 * in any order and skips unknown keys. It throws once the object closes if any field never
 * appeared, and a JSON null for any field throws at once. toJson writes the four keys in
 * declaration order.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestedFilter>() {
  /**
   * Positions 0 to 3 are what selectName returns, and they must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "name", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): SuggestedFilter {
    var key: String? = null
    var value: String? = null
    var name: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)

        // The error names the property as value__, while the JSON name stays value.
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)

        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestedFilter(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need nulls wrap this adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: SuggestedFilter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)

    writer.name("value")
    stringAdapter.toJson(writer, value.value)

    writer.name("name")
    stringAdapter.toJson(writer, value.name)

    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SuggestedFilter").append(')')
  }
}
