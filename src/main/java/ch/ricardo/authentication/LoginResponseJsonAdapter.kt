/*
 * Converts LoginResponse to and from a JSON object with the keys access_token, id_token,
 * refresh_token, token_type and customer_id. fromJson reads the object once and matches each key
 * to an index in options. It passes the four string values to one shared String adapter and
 * customer_id to the long adapter. It builds the object only after the closing brace, once every
 * key has been seen. toJson writes the same five keys in that fixed order. Both adapters are
 * fetched from Moshi once, when the adapter is built, and reused by every call.
 */
package ch.ricardo.authentication

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
    /**
     * The index order here must match the when branches in fromJson, with access_token as 0 and
     * customer_id as 4, so reordering one means changing the other.
     */
    val options: JsonReader.Options = JsonReader.Options.of("access_token", "id_token", "refresh_token", "token_type", "customer_id")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Looked up with the primitive long type, matching the non-null Long property customerId.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "customerId")

    override fun fromJson(reader: JsonReader): LoginResponse {
        reader.beginObject()
        // Each value starts as null, so a null after the loop means its key never appeared; a
        // repeated key simply overwrites the earlier value.
        var accessToken: String? = null
        var identityToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var customerId: Long? = null
        while (reader.hasNext()) {
            // selectName gives the matching index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null fails here with unexpectedNull instead of
                    // being treated as missing.
                    accessToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }

                1 -> {
                    identityToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("identityToken", "id_token", reader)
                }

                2 -> {
                    refreshToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }

                3 -> {
                    tokenType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenType", "token_type", reader)
                }

                4 -> {
                    customerId =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                }

                -1 -> {
                    // With -1 the name is still unread, so it is skipped before its value, and an
                    // unknown key is dropped together with any nested object or array under it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so if several keys are absent, only the first one,
        // starting from access_token, is reported by missingProperty.
        return LoginResponse(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            identityToken = identityToken ?: throw Util.missingProperty("identityToken", "id_token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoginResponse?,
    ) {
        // The parameter type allows null, but null is refused here; callers that need JSON null
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("id_token")
        stringAdapter.toJson(writer, value.identityToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("customer_id")
        longAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact text length: 21 for GeneratedJsonAdapter(, 13 for LoginResponse and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(LoginResponse)") }
}
