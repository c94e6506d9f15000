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
     * The position of each key is the number matched in b, so reordering keys breaks the when
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("avatar_url")
    private val stringAdapter: JsonAdapter<String> = moshi.c(
        String::class.java,
        emptySet(),
        "profilePictureUrl"
    )

    override fun b(reader: JsonReader): AvatarUploadResponse {
        var profilePictureUrl: String? = null
        reader.c()
        while (reader.g()) {
            // Keys not in options fall to -1 and set nothing.
            when (reader.R(options)) {
                0 -> {
                    profilePictureUrl = stringAdapter.b(reader) ?: throw Util.unexpectedNull("profilePictureUrl", "avatar_url", reader)
                }
                -1 -> {
                    reader.T()
                    reader.V()
                }
            }
        }
        reader.e()
        // Throws if avatar_url never appeared; an explicit null has already thrown inside the
        // loop.
        return AvatarUploadResponse(
            profilePictureUrl = profilePictureUrl ?: throw Util.missingProperty("profilePictureUrl", "avatar_url", reader)
        )
    }

    override fun f(writer: JsonWriter, value: AvatarUploadResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("avatar_url")
        stringAdapter.f(writer, value.profilePictureUrl)
        writer.f()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvatarUploadResponse)"
}
