/*
 * Converts ShippingAddress to and from a JSON object whose keys are the snake_case names. fromJson
 * walks the object once, matches each key to an index in options and collects values into nullable
 * locals. It builds the address only after endObject, so it can report which required key was
 * absent. toJson writes every key in a fixed order, and both directions share the String adapters
 * obtained from the Moshi instance at construction.
 */
package ch.ricardo.data.models.request.address

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShippingAddressJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingAddress>() {
    /**
     * This order fixes the indexes selectName returns, 0 for first_name through 7 for country, and
     * the when branches in fromJson depend on it.
     */
    private val options = JsonReader.Options.of("first_name", "last_name", "street_name", "additional_address", "street_number", "zip_code", "city", "country")
    /**
     * Used only for additional_address, the one key allowed to be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "secondaryAddressLine")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")
    override fun fromJson(reader: JsonReader): ShippingAddress {
        reader.beginObject()
        var firstName: String? = null
        var lastName: String? = null
        var primaryAddressLine: String? = null
        var secondaryAddressLine: String? = null
        var streetNumber: String? = null
        var zipCode: String? = null
        var city: String? = null
        var country: String? = null
        // A key seen twice keeps its last value, since each branch simply overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, for which selectName gives -1, are skipped together with their
                    // values, so extra fields in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here. For example,
                    // "first_name": null throws unexpectedNull naming both firstName and
                    // first_name.
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                }
                2 -> {
                    primaryAddressLine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryAddressLine", "street_name", reader)
                }
                3 -> {
                    // A null value and an absent key both leave secondaryAddressLine as null.
                    secondaryAddressLine = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    streetNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetNumber", "street_number", reader)
                }
                5 -> {
                    zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zip_code", reader)
                }
                6 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                }
                7 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is still null here and throws missingProperty. An
        // object missing only additional_address parses without error.
        return ShippingAddress(
            firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName =
            lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            primaryAddressLine =
            primaryAddressLine ?: throw Util.missingProperty("primaryAddressLine", "street_name",
                                              reader
                                             ),
            secondaryAddressLine = secondaryAddressLine,
            streetNumber =
            streetNumber ?: throw Util.missingProperty("streetNumber", "street_number", reader),
            zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zip_code", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShippingAddress?) {
        // A null address is rejected rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("street_name")
        stringAdapter.toJson(writer, value.primaryAddressLine)
        writer.name("additional_address")
        // A null line goes to the writer as a JSON null, and the writer may drop it along with its
        // key when it does not serialize nulls.
        nullableStringAdapter.toJson(writer, value.secondaryAddressLine)
        writer.name("street_number")
        stringAdapter.toJson(writer, value.streetNumber)
        writer.name("zip_code")
        stringAdapter.toJson(writer, value.zipCode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShippingAddress)"
    }
}
