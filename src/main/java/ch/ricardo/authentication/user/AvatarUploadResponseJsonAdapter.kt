/*
 * Converts AvatarUploadResponse to and from a JSON object whose single key avatar_url holds
 * profilePictureUrl. fromJson skips unknown keys and throws if avatar_url is null or missing; its
 * errors name both the property and the JSON key. toJson writes only avatar_url and refuses a null
 * value.
 */
package ch.ricardo.authentication.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvatarUploadResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AvatarUploadResponse>() {
  /**
   * Only the JSON name is matched here, never the Kotlin property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profilePictureUrl")

  /**
   * Capacity 42 is 21 for "GeneratedJsonAdapter(", plus 20 for "AvatarUploadResponse", plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AvatarUploadResponse").append(')') }

  override fun fromJson(reader: JsonReader): AvatarUploadResponse {
    var profilePictureUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated avatar_url key overwrites the earlier value.
          profilePictureUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("profilePictureUrl", "avatar_url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null here means avatar_url was never read.
    return AvatarUploadResponse(
        profilePictureUrl = profilePictureUrl ?:
            throw Util.missingProperty("profilePictureUrl", "avatar_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AvatarUploadResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value_.profilePictureUrl)
    writer.endObject()
  }
}
