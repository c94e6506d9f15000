package ch.ricardo.shared.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for the AuthData data class that converts all values from and to JSON.
 */
class AuthDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthData>() {
    // Define JSON field names and types for deserialization and serialization
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token",
        "identity_token",
        "refresh_token",
        "customer_id"
    )
    /**
     * One String adapter serves all three token fields. The last argument is only the property
     * name used in error reports.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "customerId")

    override fun fromJson(reader: JsonReader): AuthData {
        reader.beginObject()

        // Variables to hold deserialized data
        var accessToken: String? = null
        var identityToken: String? = null
        var refreshToken: String? = null
        // Starts at 0, matching the AuthData default, so an absent customer_id gives 0 rather than
        // an error.
        var customerId: Long = 0

        // Iterate over JSON fields and populate the variables
        while (reader.hasNext()) {
            // The index follows the order of names in options, from 0 for access_token to 3 for
            // customer_id, and is -1 for any other name.
            val index = reader.selectName(options)
            when (index) {
                // A token present as JSON null fails here. A token that never appears fails after
                // the loop instead.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> identityToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityToken", "identity_token", reader)
                2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                3 -> customerId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                -1 -> {
                    // Skip unknown fields
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped to reach the next field.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Create AuthData object from deserialized data, ensuring all non-null fields are provided
        return AuthData(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            identityToken = identityToken ?: throw Util.missingProperty("identityToken", "identity_token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            customerId = customerId
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthData?) {
        // A null value cannot be written; callers must wrap the adapter in nullSafe()
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Begin writing JSON object
        writer.beginObject()
        // Write each field with its corresponding value
        writer.name("access_token")
        // The order of these calls fixes the key order of the written object.
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("identity_token")
        stringAdapter.toJson(writer, value.identityToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("customer_id")
        longAdapter.toJson(writer, value.customerId)
        // End writing JSON object
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthData)"
}
