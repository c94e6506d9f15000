/*
 * Reads and writes a Category as a JSON object with the keys category_id and name, sharing one
 * String adapter for both. fromJson fills two nullable locals while scanning names, then builds
 * the Category and fails if either is missing; toJson writes both keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [Category].
 */
class CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Category>() {
  /**
   * Positions here map to the when branches 0 and 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  override fun fromJson(reader: JsonReader): Category {
    reader.beginObject()
    var categoryId: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull right away, while a key that never appears fails after
        // endObject via missingProperty. If a key is repeated, the last value wins.
        0 -> categoryId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("categoryId",
            "category_id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Category(
        categoryId = categoryId ?: throw missingProperty("categoryId", "category_id", reader),
        name = name ?: throw missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Category)"
}
