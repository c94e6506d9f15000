/*
 * Converts FilterGroupsResponse to and from a JSON object with the keys status and categories,
 * using one list adapter for both fields. fromJson gathers each field into a nullable local and
 * builds the object only after the whole JSON object has been consumed. A missing key therefore
 * fails with missingProperty, while an explicit null fails with unexpectedNull. toJson writes both
 * keys in a fixed order and refuses a null value.
 */
package ch.ricardo.article.saved.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FilterGroupsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FilterGroupsResponse>() {
  /**
   * selectName returns an index into this list: 0 for status, 1 for categories and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "categories")

  /**
   * Both fields share the element type, so one List<FilterResponse> adapter serves them; the field
   * name passed here only feeds error messages.
   */
  private val listOfFilterResponseAdapter: JsonAdapter<List<FilterResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterResponse::class.java),
      emptySet(), "status")

  public override fun fromJson(reader: JsonReader): FilterGroupsResponse {
    var status: List<FilterResponse>? = null
    var categories: List<FilterResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> status = listOfFilterResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> categories = listOfFilterResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys surface only here. For example, {"status":[]} is read without error up to this
    // point and then fails on categories.
    return FilterGroupsResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: FilterGroupsResponse?) {
    // A null must be handled by wrapping the adapter with nullSafe(), which writes JSON null
    // instead of reaching this method.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    listOfFilterResponseAdapter.toJson(writer, value.status)
    writer.name("categories")
    listOfFilterResponseAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the result: 21 for the prefix, 20 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FilterGroupsResponse").append(')') }
}
