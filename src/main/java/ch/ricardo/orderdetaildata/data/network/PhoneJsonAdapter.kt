/*
 * Converts Phone to and from JSON objects with the keys "number" and "type", using one String
 * adapter for both. Reading records in a bit mask which keys appeared. When both appeared it calls
 * the normal constructor. Otherwise it calls the Kotlin default-arguments constructor, found by
 * reflection and then cached, so that absent keys take their declared defaults. Writing emits both
 * keys in a fixed order.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PhoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Phone>() {
    /**
     * The position in this list is the index that selectName returns: 0 for "number" and 1 for
     * "type".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "phoneNumber")

    /**
     * Set after the first reflective lookup; if two threads race, each may do the lookup and
     * either result may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<Phone>? = null

    public override fun fromJson(reader: JsonReader): Phone {
        var phoneNumber: String? = null
        var phoneType: String? = null
        // All bits start set. Bit 0 is cleared when "number" is read and bit 1 when "type" is
        // read, even if the JSON value is null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    phoneType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both low bits were cleared. For example, with only "number" present the
        // mask is -2, so bit 1 stays set and the reflective path gives phoneType its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            Phone(
                phoneNumber = phoneNumber,
                phoneType = phoneType
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    Phone::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                   .also { constructorRef = it }
            localConstructor.newInstance(
                phoneNumber,
                phoneType,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, phone: Phone?) {
        if (phone == null) {
            // A null Phone cannot be written directly; wrapping the adapter with nullSafe() writes
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, phone.phoneNumber)
        writer.name("type")
        stringAdapter.toJson(writer, phone.phoneType)
        writer.endObject()
    }

    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Phone").append(')')
    }
}
