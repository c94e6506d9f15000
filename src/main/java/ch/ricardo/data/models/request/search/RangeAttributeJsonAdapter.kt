/*
 * Converts RangeAttribute to and from a JSON object with the keys "min" and "max", using one Moshi
 * string adapter for both. Reading accepts the two keys in any order, skips any other key and
 * leaves an absent or null key as null. Writing emits both keys in a fixed order.
 */
package ch.ricardo.data.models.request.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RangeAttributeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RangeAttribute>() {
  /**
   * The position of each name is the index that selectName returns: 0 for "min", 1 for "max".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

  /**
   * Nullable String adapter shared by min and max, so a JSON null for either reads as null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "min")

  override fun toString(): String = "GeneratedJsonAdapter(RangeAttribute)"

  override fun fromJson(reader: JsonReader): RangeAttribute {
    var min: String? = null
    var max: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> min = stringAdapter.fromJson(reader)
        1 -> max = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, so {} yields RangeAttribute(null, null),
    // and a repeated key keeps the last value read.
    return RangeAttribute(
        min = min,
        max = max
    )
  }

  override fun toJson(writer: JsonWriter, value_: RangeAttribute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min")
    stringAdapter.toJson(writer, value_.min)
    writer.name("max")
    stringAdapter.toJson(writer, value_.max)
    writer.endObject()
  }
}
