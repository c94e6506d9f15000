/*
 * Converts AvatarUploadRequest to and from a JSON object with a single string key, content.
 * fromJson takes the keys in any order, skips unknown ones, and throws if content is null or
 * missing. toJson writes that one key and refuses a null value.
 */
package ch.ricardo.authentication.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvatarUploadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AvatarUploadRequest>() {
  /**
   * selectName returns 0 for "content" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * Capacity 41 is 21 for "GeneratedJsonAdapter(", plus 19 for "AvatarUploadRequest", plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AvatarUploadRequest").append(')') }

  override fun fromJson(reader: JsonReader): AvatarUploadRequest {
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears twice, the last value wins.
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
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
    // content is still null here only if the key never appeared.
    return AvatarUploadRequest(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AvatarUploadRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
