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
    /**
     * Only refresh_token gets index 0. Every other key falls to the -1 branch.
     */
    val options: JsonReader.Options = JsonReader.Options.a("refresh_token")

    val stringAdapter: JsonAdapter<String> = moshi.b(String::class.java, emptySet(), "refreshToken")

    override fun b(reader: JsonReader): RefreshTokenRequest {
        reader.b()
        var refreshToken: String? = null
        while (reader.g()) {
            when (reader.Z(options)) {
                0 -> {
                    // A JSON null fails here. An absent key fails at the constructor call below,
                    // and a repeated key keeps its last value.
                    refreshToken =
                        stringAdapter.b(reader)
                            ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }

                -1 -> {
                    reader.c0()
                    reader.e0()
                }
            }
        }
        reader.d()
        return RefreshTokenRequest(refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader))
    }

    override fun f(
        writer: JsonWriter,
        value: RefreshTokenRequest?,
    ) {
        // A null value is rejected, so callers must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.i("refresh_token")
        stringAdapter.f(writer, value.refreshToken)
        writer.f()
    }

    /**
     * 41 is the length of the literal that follows.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(RefreshTokenRequest)") }
}
