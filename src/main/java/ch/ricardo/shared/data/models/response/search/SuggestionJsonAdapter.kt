/*
 * Reads and writes Suggestion objects with the Moshi streaming API, using separate adapters for
 * the term, the count and the two optional category fields. fromJson accepts keys in any order,
 * skips unknown ones and requires term and count. The category fields default to null when absent.
 * toJson writes all four keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Suggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("term", "count", "category_name",
      "category_id")

  private val termAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "term")

  private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  /**
   * This adapter is shared by category_name and category_id, since both are nullable Strings.
   */
  private val categoryAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "categoryName")

  override fun fromJson(reader: JsonReader): Suggestion {
    var term: String? = null
    var count: Int? = null
    var categoryName: String? = null
    var categoryId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> term = termAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term", "term", reader)

        // count is read as an Int, so a non-numeric value fails inside countAdapter rather than at
        // this null check.
        1 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)

        2 -> categoryName = categoryAdapter.fromJson(reader)

        3 -> categoryId = categoryAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing term or count is reported only after the whole object has been read. For example,
    // {"term":"x"} consumes every key and then throws for count.
    return Suggestion(
        term = term ?: throw Util.missingProperty("term", "term", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader),
        categoryName = categoryName,
        categoryId = categoryId
    )
  }

  override fun toJson(writer: JsonWriter, value: Suggestion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("term")
    termAdapter.toJson(writer, value.term)

    writer.name("count")
    countAdapter.toJson(writer, value.count)

    writer.name("category_name")
    categoryAdapter.toJson(writer, value.categoryName)

    writer.name("category_id")
    categoryAdapter.toJson(writer, value.categoryId)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Suggestion").append(')')
  }
}
