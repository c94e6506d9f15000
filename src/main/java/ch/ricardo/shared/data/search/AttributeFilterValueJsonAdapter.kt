/*
 * Reads and writes AttributeFilterValue as a JSON object with the keys "id", "name" and "count".
 * fromJson collects the three values in one pass and skips unknown keys. It throws if any of the
 * three is null or absent. toJson writes the three keys in the same order, and one String delegate
 * serves both id and name.
 */
package ch.ricardo.shared.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AttributeFilterValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeFilterValue>() {
  /**
   * selectName returns 0, 1 or 2 by this order, matching the branches below, or -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "count")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  public override fun fromJson(reader: JsonReader): AttributeFilterValue {
    var id: String? = null
    var name: String? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for any of the three fields fails immediately, before the rest of the
          // object is read.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is consumed too, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object is read. For example, {"id":"a","name":"b"}
    // is parsed fully and then fails at count through missingProperty.
    return AttributeFilterValue(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeFilterValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  /**
   * The capacity 42 equals the length of "GeneratedJsonAdapter(AttributeFilterValue)": 21 + 20 +
   * 1.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AttributeFilterValue").append(')') }
}
