/*
 * Converts RefreshTokenRequest to and from a JSON object holding one refresh_token string. It uses
 * a single String adapter fetched from Moshi when the adapter is built, and skips any other keys
 * on read.
 */
package ch.ricardo.authentication

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefreshTokenRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of("refresh_token")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refreshToken")

    override fun fromJson(reader: JsonReader): RefreshTokenRequest {
        reader.beginObject()
        // Stays null until refresh_token is read; a later duplicate key replaces the earlier
        // value.
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    refreshToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }

                -1 -> {
                    // With -1 the unknown name is still unread, so both the name and its value
                    // must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without refresh_token, such as {}, fails here with missingProperty.
        return RefreshTokenRequest(refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: RefreshTokenRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact text length: 21 for GeneratedJsonAdapter(, 19 for
     * RefreshTokenRequest and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(RefreshTokenRequest)") }
}
