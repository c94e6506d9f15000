/*
 * Reads and writes RefreshTokenResponse as a JSON object with one access_token string. On read it
 * ignores any other keys, and on write it emits only that key. One String adapter, fetched from
 * Moshi when the adapter is built, handles the value in both directions.
 */
package ch.ricardo.authentication

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefreshTokenResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("access_token")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * The input must be a JSON object. An access_token holding null fails at once through
     * unexpectedNull, while an absent key fails through missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): RefreshTokenResponse {
        reader.beginObject()
        var accessToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }

                -1 -> {
                    // Unmatched keys are consumed name first, then value, so any nested object or
                    // array under them is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefreshTokenResponse(accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: RefreshTokenResponse?,
    ) {
        // Null input is refused; wrapping this adapter with nullSafe() lets null be written as
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenResponse)"
}
