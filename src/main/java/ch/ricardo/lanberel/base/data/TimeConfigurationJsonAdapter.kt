/*
 * Converts TimeConfiguration to and from JSON. All three parameters are required with no defaults,
 * so fromJson collects them into nullable locals and calls the constructor directly, with no mask
 * or reflective constructor. toJson writes the three keys in a fixed order and boxes the
 * primitives for the delegate adapters.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TimeConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<TimeConfiguration>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("start_time", "days_duration", "automatic_reactivation")

    private val startTimeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startTime")

    /**
     * Primitive int adapter reading through the reader's int parsing, so a fractional number or
     * one outside Int range fails instead of being truncated.
     */
    private val daysDurationAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "daysDuration")

    private val automaticReactivationAdapter: JsonAdapter<Boolean> =
        moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "automaticReactivation")

    /**
     * Keys may arrive in any order; a repeated key overwrites the earlier one, unknown keys are
     * skipped, and an explicit null for any key throws unexpectedNull at once.
     */
    override fun fromJson(reader: JsonReader): TimeConfiguration {
        var startTime: String? = null
        var daysDuration: Int? = null
        var automaticReactivation: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTime = startTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                }
                1 -> {
                    daysDuration = daysDurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daysDuration", "days_duration", reader)
                }
                2 -> {
                    automaticReactivation = automaticReactivationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("automaticReactivation", "automatic_reactivation", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty; the checks run in argument order, so
        // for an empty object the error names start_time.
        return TimeConfiguration(
            startTime = startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
            daysDuration = daysDuration ?: throw Util.missingProperty("daysDuration", "days_duration", reader),
            automaticReactivation = automaticReactivation
                ?: throw Util.missingProperty("automaticReactivation", "automatic_reactivation", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TimeConfiguration?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_time")
        startTimeAdapter.toJson(writer, value_.startTime)
        writer.name("days_duration")
        // The primitive adapters take boxed values, hence valueOf for daysDuration and
        // automaticReactivation.
        daysDurationAdapter.toJson(writer, Integer.valueOf(value_.daysDuration))
        writer.name("automatic_reactivation")
        automaticReactivationAdapter.toJson(writer, java.lang.Boolean.valueOf(value_.automaticReactivation))
        writer.endObject()
    }

    /**
     * 39 = 21 + 17 + 1, the length of GeneratedJsonAdapter(TimeConfiguration).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TimeConfiguration").append(')')
    }
}
