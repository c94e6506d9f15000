/*
 * Converts Phone to and from a JSON object with keys number and type, both read through one
 * nullable String adapter. A bit mask records which keys were read. With both keys present, the
 * ordinary constructor runs. Otherwise the Kotlin defaults constructor is looked up by reflection
 * on first need, cached, and handed the mask, so absent fields get their declared defaults.
 * Unknown keys are skipped, and writing emits both keys in fixed order.
 */
package ch.ricardo.orderdetaildata.data.network.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneJsonAdapter(moshi: Moshi) : JsonAdapter<Phone>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number", "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "phoneNumber"
    )

    @Volatile
    private var constructorCache: Constructor<Phone>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Phone)"
    }

    public override fun fromJson(reader: JsonReader): Phone {
        reader.beginObject()
        var phoneNumber: String? = null
        var phoneType: String? = null
        // Every bit starts set; reading number clears bit 0 and reading type clears bit 1, even
        // when the value is JSON null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    phoneType = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Phone
        // -4 is -1 with both bits cleared; if only number came the mask is -2, and the still-set
        // bit for type makes it default to null.
        if (mask == -4) {
            result = Phone(phoneNumber, phoneType)
        } else {
            var constructor = constructorCache
            if (constructor == null) {
                constructor = Phone::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = constructor
            }
            result = constructor.newInstance(phoneNumber, phoneType, mask, null)
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value: Phone?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("type")
        stringAdapter.toJson(writer, value.phoneType)
        writer.endObject()
    }
}
