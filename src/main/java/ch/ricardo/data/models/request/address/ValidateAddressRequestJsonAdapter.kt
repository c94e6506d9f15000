/*
 * Reads and writes ValidateAddressRequest as a JSON object keyed level and address, handing each
 * value to a child adapter obtained from Moshi. Reading collects both fields in any order and
 * skips unknown keys. It fails on a null or absent field. Writing emits both keys in a fixed
 * order.
 */
package ch.ricardo.data.models.request.address

import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateAddressRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateAddressRequest>() {
    /**
     * The index order matters: selectName returns 0 for level and 1 for address, which matches the
     * when branches below.
     */
    private val options = JsonReader.Options.of("level", "address")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "level")

    private val shippingAddressAdapter: JsonAdapter<ShippingAddress> = moshi.adapter(ShippingAddress::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): ValidateAddressRequest {
        reader.beginObject()
        var level: String? = null
        var address: ShippingAddress? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught after the loop;
                // a repeated key simply overwrites the earlier value.
                0 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                1 -> address = shippingAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is missing, for example {"level":"x"}, this throws a missing-property
        // error that names address.
        return ValidateAddressRequest(
            level = level ?: throw Util.missingProperty("level", "level", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateAddressRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("address")
        shippingAddressAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 44 equals the length of the label built below, so the builder does not need
        // to grow.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("ValidateAddressRequest").append(')')
        }
    }
}
