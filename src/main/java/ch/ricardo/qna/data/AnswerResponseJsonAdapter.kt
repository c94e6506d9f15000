/*
 * Reads and writes AnswerResponse as a JSON object whose only known key is id, which must be
 * present and non-null. Any other key is skipped.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): AnswerResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id fails here immediately, while an absent id fails below, after the object is
        // closed.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id has no default, so the constructor is called directly and no mask is tracked.
    return AnswerResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AnswerResponse?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length of the result: 21 + 14 + 1 characters.
   */
  public override fun toString(): String = StringBuilder(36).apply {
      append("GeneratedJsonAdapter(").append("AnswerResponse").append(')') }.toString()
}
