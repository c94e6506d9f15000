/*
 * Converts EnrollmentsMap to and from a JSON object with a single enrollments field. The
 * constructor asks Moshi once for a Map<String, SerializableEnrollment> adapter. Both directions
 * hand the map body to that adapter, which in turn uses whatever adapter Moshi resolves for
 * SerializableEnrollment. Reading requires the field to be present and non-null, and any other
 * keys are skipped.
 */
package ch.ricardo.authentication.mfa.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EnrollmentsMapJsonAdapter(moshi: Moshi) : JsonAdapter<EnrollmentsMap>() {
    /**
     * Index 0 in this table is the only key selectName can match; every other name yields -1.
     */
    private val options: Options = Options.of("enrollments")

    private val mapOfStringSerializableEnrollmentAdapter: JsonAdapter<Map<String, SerializableEnrollment>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                SerializableEnrollment::class.java
            ), emptySet(), "enrollments"
        )

    override fun fromJson(reader: JsonReader): EnrollmentsMap {
        var enrollments: Map<String, SerializableEnrollment>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If enrollments appears twice, the later value replaces the earlier one.
                    enrollments = mapOfStringSerializableEnrollmentAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "enrollments",
                            "enrollments",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing field leaves enrollments null, so construction fails here instead of producing
        // an empty map.
        return EnrollmentsMap(
            enrollments
                ?: throw missingProperty("enrollments", "enrollments", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EnrollmentsMap?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enrollments")
        mapOfStringSerializableEnrollmentAdapter.toJson(writer, value.enrollments)
        writer.endObject()
    }

    /**
     * The capacity 36 equals the length of the returned text.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(EnrollmentsMap)") }
}
