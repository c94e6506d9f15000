/*
 * Reads and writes UnregisterTokenRequest as a two-key JSON object with user_id and device_id.
 * fromJson fills two nullable locals in one pass, ignores any other key, and fails if either value
 * is null or absent. toJson always writes both keys in that order.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UnregisterTokenRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnregisterTokenRequest>() {
    /**
     * Index 0 maps to user_id and index 1 to device_id in the branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "device_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "userId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "deviceId",
    )

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): UnregisterTokenRequest {
        var userId: Int? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key overwrites the earlier value; a null value throws at once
                // instead of waiting for the missing-key check.
                0 -> userId = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "userId", "user_id",
                        reader,
                    )

                1 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "deviceId", "device_id",
                        reader,
                    )

                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so skipName is needed before
                    // skipValue discards the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnregisterTokenRequest(
            userId = userId ?: throw missingProperty("userId", "user_id", reader),
            deviceId = deviceId ?: throw missingProperty("deviceId", "device_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UnregisterTokenRequest?,
    ) {
        // A null input throws; callers that need JSON null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }

    /**
     * 44 is the exact length of the text: 21 for the prefix and opening parenthesis, 22 for the
     * type name, 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(UnregisterTokenRequest)") }
}
