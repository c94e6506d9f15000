/*
 * Converts between JSON objects and RootCategory, using one shared string adapter for the
 * category_id, category_name and category_type keys. Since no property has a default, fromJson
 * needs no bit mask or reflective constructor. It collects values in any order, skips unknown keys
 * and calls the constructor directly. Each key must be present and non-null: an absent key raises
 * missingProperty after the object ends, and an explicit null raises unexpectedNull at once.
 */
package ch.ricardo.categories.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RootCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<RootCategory>() {
  private val options: Options = Options.of("category_id", "category_name", "category_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): RootCategory {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted key, whose name and
      // value are then both skipped. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "category_id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "category_name",
              reader)
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "category_type",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RootCategory(
        id = id ?: throw missingProperty("id", "category_id", reader),
        name = name ?: throw missingProperty("name", "category_name", reader),
        type = type ?: throw missingProperty("type", "category_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RootCategory?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("category_name")
    stringAdapter.toJson(writer, value.name)
    writer.name("category_type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * 34 is the exact length of the result: 20 + 1 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter").append('(').append("RootCategory").append(')')
    }
}
