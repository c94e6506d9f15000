/*
 * Converts TimeLineMileStoneDetail to and from JSON with keys reason, tracking_number, carrier and
 * tracking_url. The nullable reason uses its own adapter, while the three non-null strings share
 * one. A JSON null for any of those three throws instead of falling back to the empty-string
 * default. A bit mask records which keys were read and picks between the plain constructor and a
 * cached reflective call to the Kotlin defaults constructor.
 */
package ch.ricardo.orderdetaildata.data.network.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeLineMileStoneDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TimeLineMileStoneDetail>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("reason", "tracking_number", "carrier", "tracking_url")

    private val reasonAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "reason"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "trackingNumber"
    )

    @Volatile
    private var constructorCache: Constructor<TimeLineMileStoneDetail>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(TimeLineMileStoneDetail)"
    }

    public override fun fromJson(reader: JsonReader): TimeLineMileStoneDetail {
        reader.beginObject()
        var reason: String? = null
        var trackingNumber: String? = null
        var carrier: String? = null
        var trackingUrl: String? = null
        // Bits 0 to 3 follow the order of options; each read clears its bit, and a bit still set
        // later tells the defaults constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reason = reasonAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    trackingNumber = stringAdapter.fromJson(reader)
                    if (trackingNumber == null) throw Util.unexpectedNull(
                        "trackingNumber",
                        "tracking_number",
                        reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    carrier = stringAdapter.fromJson(reader)
                    if (carrier == null) throw Util.unexpectedNull("carrier", "carrier", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    trackingUrl = stringAdapter.fromJson(reader)
                    if (trackingUrl == null) throw Util.unexpectedNull(
                        "trackingUrl",
                        "tracking_url",
                        reader
                    )
                    mask = mask and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: TimeLineMileStoneDetail
        // -16 is -1 with the low four bits cleared, so every key was read and the casts below
        // cannot fail, since each non-null field was checked when read.
        if (mask == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            result = TimeLineMileStoneDetail(
                reason,
                trackingNumber as String,
                carrier as String,
                trackingUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (invoked when any parameter has a default
            // value)
            var constructor = this.constructorCache
            if (constructor == null) {
                // The signature is the four strings, then the Int mask, then the marker parameter
                // that keeps it distinct from the public constructor.
                constructor = TimeLineMileStoneDetail::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorCache = constructor
            }
            // Example: with only tracking_number and carrier present the mask is -7, leaving bits
            // 0 and 3 set, so reason becomes null and trackingUrl an empty string, and the null
            // placeholders passed for them are ignored.
            val instance: TimeLineMileStoneDetail =
                constructor.newInstance(reason, trackingNumber, carrier, trackingUrl, mask, null)
            result = instance

        }
        return result
    }

    public override fun toJson(
        writer: JsonWriter,
        value: TimeLineMileStoneDetail?
    ) {
        // Writing emits all four keys in fixed order; a null value is refused rather than written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reason")
        reasonAdapter.toJson(writer, value.reason)
        writer.name("tracking_number")
        stringAdapter.toJson(writer, value.trackingNumber)
        writer.name("carrier")
        stringAdapter.toJson(writer, value.carrier)
        writer.name("tracking_url")
        stringAdapter.toJson(writer, value.trackingUrl)
        writer.endObject()
    }


}
