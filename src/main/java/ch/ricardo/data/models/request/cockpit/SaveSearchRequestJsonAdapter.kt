/*
 * Converts a SaveSearchRequest to and from a JSON object whose only read key is params, passing
 * the nested value to the adapter Moshi supplies for SearchParams. fromJson throws when params is
 * missing or null. toJson throws on a null request, so callers that need nullable output must wrap
 * the adapter with nullSafe().
 */
package ch.ricardo.data.models.request.cockpit

import ch.ricardo.shared.data.models.request.search.SearchParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveSearchRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveSearchRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("params")

  private val paramsAdapter: JsonAdapter<SearchParams> = moshi.adapter(SearchParams::class.java,
      emptySet(), "params")

  public override fun fromJson(reader: JsonReader): SaveSearchRequest {
    var params: SearchParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is params. Any other name yields -1 and is skipped along with its value, and a
      // repeated params keeps the last one.
      when (reader.selectName(options)) {
        0 -> params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveSearchRequest(
        params = params ?: throw Util.missingProperty("params", "params", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SaveSearchRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("params")
    paramsAdapter.toJson(writer, value.params)
    writer.endObject()
  }

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SaveSearchRequest").append(')') }
}
