/*
 * Converts ConfirmEmailRequest to and from a JSON object with a single string key, token. fromJson
 * takes keys in any order, skips unknown ones, and throws if token is null or missing. toJson
 * writes only token and refuses a null value.
 */
package ch.ricardo.authentication.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfirmEmailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmEmailRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Capacity 41 is 21 for "GeneratedJsonAdapter(", plus 19 for "ConfirmEmailRequest", plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ConfirmEmailRequest").append(')') }

  override fun fromJson(reader: JsonReader): ConfirmEmailRequest {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated token key overwrites the earlier value.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // token is still null here only if the key never appeared.
    return ConfirmEmailRequest(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfirmEmailRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
