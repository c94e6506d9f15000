/*
 * Reads and writes RegisterTokenRequest as a JSON object with the keys user_id, device_id, token
 * and application_id. fromJson collects each value into a nullable local by option index and skips
 * unknown keys. Only after endObject does it build the request, failing on any absent key. toJson
 * writes all four keys in a fixed order. One Int adapter and one String adapter, fetched from
 * Moshi at construction, carry every value.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RegisterTokenRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterTokenRequest>() {
    /**
     * Order matters: indexes 0 to 3 here are the branch numbers tested in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "device_id", "token",
        "application_id",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "userId",
    )

    /**
     * Shared by device_id, token and application_id; the "deviceId" label only tags the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "deviceId",
    )

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): RegisterTokenRequest {
        var userId: Int? = null
        var deviceId: String? = null
        var token: String? = null
        var applicationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each value must be non-null: a JSON null fails here with the property and key
                // named, while a repeated key simply overwrites the earlier value.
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

                2 -> token = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "token", "token",
                        reader,
                    )

                3 -> applicationId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "applicationId",
                        "application_id", reader,
                    )

                -1 -> {
                    // An unmatched name is not consumed by selectName, so it is skipped first and
                    // then its value, leaving unexpected fields without effect on the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If several keys were absent, the first in argument order is reported; for example, token
        // is reported before application_id.
        return RegisterTokenRequest(
            userId = userId ?: throw missingProperty("userId", "user_id", reader),
            deviceId = deviceId ?: throw missingProperty("deviceId", "device_id", reader),
            token = token ?: throw missingProperty("token", "token", reader),
            applicationId = applicationId ?: throw missingProperty(
                "applicationId", "application_id",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RegisterTokenRequest?,
    ) {
        // Null is refused rather than written as JSON null; nullSafe() adds that handling outside
        // this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("application_id")
        stringAdapter.toJson(writer, value_.applicationId)
        writer.endObject()
    }

    /**
     * 42 equals the length of the text: the 21-character prefix with its parenthesis, the
     * 20-character type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(RegisterTokenRequest)") }
}
