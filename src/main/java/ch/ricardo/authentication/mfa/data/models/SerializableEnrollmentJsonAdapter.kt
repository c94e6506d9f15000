/*
 * Reads and writes SerializableEnrollment as a flat JSON object whose keys match the @Json names
 * on its fields. Four shared delegate adapters, obtained from Moshi in the constructor, handle the
 * value types: required strings, nullable integers, nullable strings and the primitive long
 * timestamp. fromJson collects each field into a local nullable variable while walking the object
 * and checks the required ones only after endObject, so key order in the input does not matter.
 * toJson writes every key in the fixed order of the options table.
 */
package ch.ricardo.authentication.mfa.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SerializableEnrollmentJsonAdapter(moshi: Moshi) : JsonAdapter<SerializableEnrollment>() {
    /**
     * Positions in this table are the indexes selectName returns, so the when branches in fromJson
     * must stay in the same order; inserting a key shifts every later branch.
     */
    private val options: Options = Options.of(
        "id",
        "userId",
        "period",
        "digits",
        "algorithm",
        "secret",
        "deviceIdentifier",
        "deviceName",
        "deviceGCMToken",
        "deviceToken",
        "privateKey",
        "enrolledAt"
    )

    /**
     * This same adapter is reused for all seven required string fields, not only the id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idInternal")
    /**
     * javaObjectType requests the boxed Integer so period and digits can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "periodInternal")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "algorithmInternal")
    /**
     * javaPrimitiveType asks Moshi for the adapter of the primitive long type, matching the
     * non-null enrolledAtMillis property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "enrolledAtMillis")

    override fun fromJson(reader: JsonReader): SerializableEnrollment {
        // Every local starts null; after the loop, null means the key was absent, which is an
        // error only for the required fields.
        var idInternal: String? = null
        var userIdInternal: String? = null
        var periodInternal: Int? = null
        var digits: Int? = null
        var algorithmInternal: String? = null
        var secret: String? = null
        var deviceIdentifierInternal: String? = null
        var deviceNameInternal: String? = null
        var deviceGCMTokenInternal: String? = null
        var deviceTokenInternal: String? = null
        var privateKeyInternal: String? = null
        var enrolledAtMillis: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for any
            // key not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field fails at once via unexpectedNull rather
                    // than waiting for the missing-property check after the loop.
                    idInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "idInternal",
                        "id",
                        reader
                    )
                }

                1 -> {
                    userIdInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "userIdInternal",
                        "userId",
                        reader
                    )
                }

                // The optional fields accept null or absence alike; a repeated key keeps the last
                // value read.
                2 -> periodInternal = nullableIntAdapter.fromJson(reader)
                3 -> digits = nullableIntAdapter.fromJson(reader)
                4 -> algorithmInternal = nullableStringAdapter.fromJson(reader)
                5 -> secret = nullableStringAdapter.fromJson(reader)
                6 -> {
                    deviceIdentifierInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceIdentifierInternal",
                        "deviceIdentifier",
                        reader
                    )
                }

                7 -> {
                    deviceNameInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceNameInternal",
                        "deviceName",
                        reader
                    )
                }

                8 -> {
                    deviceGCMTokenInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceGCMTokenInternal",
                        "deviceGCMToken",
                        reader
                    )
                }

                9 -> {
                    deviceTokenInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceTokenInternal",
                        "deviceToken",
                        reader
                    )
                }

                10 -> {
                    privateKeyInternal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "privateKeyInternal",
                        "privateKey",
                        reader
                    )
                }

                11 -> {
                    enrolledAtMillis = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "enrolledAtMillis",
                        "enrolledAt",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in constructor-argument order, so the first absent one is
        // the one reported; for example, an object holding only period and digits fails on id.
        return SerializableEnrollment(
            idInternal = idInternal
                ?: throw missingProperty("idInternal", "id", reader),
            userIdInternal = userIdInternal
                ?: throw missingProperty("userIdInternal", "userId", reader),
            periodInternal = periodInternal,
            digitsInternal = digits,
            algorithmInternal = algorithmInternal,
            secretInternal = secret,
            deviceIdentifierInternal = deviceIdentifierInternal
                ?: throw missingProperty(
                    "deviceIdentifierInternal",
                    "deviceIdentifier",
                    reader
                ),
            deviceNameInternal = deviceNameInternal
                ?: throw missingProperty("deviceNameInternal", "deviceName", reader),
            deviceGCMTokenInternal = deviceGCMTokenInternal
                ?: throw missingProperty("deviceGCMTokenInternal", "deviceGCMToken", reader),
            deviceTokenInternal = deviceTokenInternal
                ?: throw missingProperty("deviceTokenInternal", "deviceToken", reader),
            privateKeyInternal = privateKeyInternal
                ?: throw missingProperty("privateKeyInternal", "privateKey", reader),
            enrolledAtMillis = enrolledAtMillis
                ?: throw missingProperty("enrolledAtMillis", "enrolledAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SerializableEnrollment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, the nullable ones included, in the same order as options, so
        // output read back by fromJson maps each key to its original field.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.idInternal)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userIdInternal)
        writer.name("period")
        // Null period or digits are handed to the writer as null; whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.periodInternal)
        writer.name("digits")
        nullableIntAdapter.toJson(writer, value.digitsInternal)
        writer.name("algorithm")
        nullableStringAdapter.toJson(writer, value.algorithmInternal)
        writer.name("secret")
        nullableStringAdapter.toJson(writer, value.secretInternal)
        writer.name("deviceIdentifier")
        stringAdapter.toJson(writer, value.deviceIdentifierInternal)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value.deviceNameInternal)
        writer.name("deviceGCMToken")
        stringAdapter.toJson(writer, value.deviceGCMTokenInternal)
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value.deviceTokenInternal)
        writer.name("privateKey")
        // The private key text is written out as stored, alongside the other fields, so the JSON
        // output contains the base64 key.
        stringAdapter.toJson(writer, value.privateKeyInternal)
        writer.name("enrolledAt")
        // enrolledAtMillis is a non-null Long, so the long adapter always receives a value.
        longAdapter.toJson(writer, value.enrolledAtMillis)
        writer.endObject()
    }

    /**
     * The capacity 44 equals the length of the returned text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(SerializableEnrollment)") }
}
