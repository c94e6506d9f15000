/*
 * Converts TimingConfigurationSave to and from a JSON object with "start_time", "days_duration"
 * and "automatic_reactivation". It uses Instant, Int and Boolean adapters obtained from the given
 * Moshi when the adapter is built. How an Instant is encoded depends on whatever adapter that
 * Moshi supplies for it. fromJson fills one nullable local per field, rejects explicit nulls and
 * skips unknown members. After the object closes, it requires all three fields. toJson writes them
 * in fixed order.
 */
package ch.ricardo.lanberel.save.data

import java.time.Instant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TimingConfigurationSaveJsonAdapter(moshi: Moshi) : JsonAdapter<TimingConfigurationSave>() {

    /**
     * The position of each name sets the index handled by the matching when branch below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("start_time", "days_duration", "automatic_reactivation")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "startTime"
    )

    /**
     * The primitive class is requested because the property is a non-null Int. The name
     * "daysDuration" only appears in lookup error messages.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "daysDuration"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "automaticReactivation"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"TimingConfigurationSave"})"

    override fun fromJson(reader: JsonReader): TimingConfigurationSave {
        reader.beginObject()
        var startTime: Instant? = null
        var daysDuration: Int? = null
        var automaticReactivation: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                // Example: {"start_time":…,"days_duration":7,"automatic_reactivation":false} fills
                // all three locals. If "days_duration" appears twice, the last value wins.
                0 -> startTime = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "start_time", reader)

                1 -> daysDuration = integerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("daysDuration", "days_duration", reader)

                2 -> automaticReactivation = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "automaticReactivation",
                        "automatic_reactivation",
                        reader
                    )

                -1 -> {
                    // The unknown member's name and value are both skipped, which leaves the
                    // reader positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here throws missingProperty, which names both the Kotlin property
        // and its JSON key.
        return TimingConfigurationSave(
            startTime = startTime ?: throw Util.missingProperty(
                "startTime",
                "start_time",
                reader
            ),
            daysDuration = daysDuration
                ?: throw Util.missingProperty("daysDuration", "days_duration", reader),
            automaticReactivation = automaticReactivation ?: throw Util.missingProperty(
                "automaticReactivation",
                "automatic_reactivation",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimingConfigurationSave?) {
        if (value_ == null) {
            // Nullable values need the nullSafe wrapper, because this method only accepts a real
            // object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_time")
        instantAdapter.toJson(writer, value_.startTime)
        writer.name("days_duration")
        integerAdapter.toJson(writer, value_.daysDuration)
        writer.name("automatic_reactivation")
        booleanAdapter.toJson(writer, value_.automaticReactivation)
        writer.endObject()
    }
}
