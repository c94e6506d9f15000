/*
 * Converts between a JSON object holding one avatar_url string and AvatarUploadResponse using
 * Moshi's streaming reader and writer. Reading matches each key against a prebuilt option list and
 * skips unknown keys. It fails if avatar_url is null or absent. Writing emits only that key.
 */
package ch.ricardo.data.models.response.user

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class AvatarUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvatarUploadResponse>() {
    /**
     * selectName returns 0 for avatar_url and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("avatar_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "profilePictureUrl"
    )

    override fun fromJson(reader: JsonReader): AvatarUploadResponse {
        var profilePictureUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once instead of counting as missing.
                    profilePictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profilePictureUrl", "avatar_url", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after the loop, so an object without avatar_url raises a
        // missing-property error. If the key repeats, the last value wins.
        return AvatarUploadResponse(
            profilePictureUrl = profilePictureUrl ?: throw Util.missingProperty("profilePictureUrl", "avatar_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AvatarUploadResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.profilePictureUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvatarUploadResponse)"
}
