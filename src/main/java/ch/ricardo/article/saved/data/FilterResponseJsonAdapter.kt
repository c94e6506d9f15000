/*
 * Reads and writes FilterResponse as a JSON object with the keys id, label and count. fromJson
 * scans the keys in any order, skips unknown ones, and builds the object only once endObject has
 * run, so every field must be present and non-null. toJson always emits the three keys in the
 * order id, label, count. One string adapter handles both id and label.
 */
package ch.ricardo.article.saved.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FilterResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FilterResponse>() {
  /**
   * The positions here match the when branches below: 0 is id, 1 is label and 2 is count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "count")

  /**
   * Shared by id and label, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The primitive int adapter reads with nextInt, so a fractional or out-of-range count throws
   * instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  public override fun fromJson(reader: JsonReader): FilterResponse {
    var id: String? = null
    var label: String? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
        // The count arrives boxed as Int?, so a JSON null is caught here rather than defaulting to
        // 0.
        2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field is checked in order, so an object with only a label reports id as missing first.
    return FilterResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: FilterResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.endObject()
  }

  /**
   * 36 is the exact text length: 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FilterResponse").append(')') }
}
