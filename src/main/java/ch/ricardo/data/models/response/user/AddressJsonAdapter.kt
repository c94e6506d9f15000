/*
 * Converts Address to and from JSON with Moshi's streaming reader and writer, using one string
 * adapter for all eight keys. fromJson matches each key against the options table, stores the
 * parsed string in a local and clears that key's bit in a mask; unknown keys are skipped. After
 * the object closes, a full mask calls the primary constructor directly. Otherwise the Kotlin
 * default-arguments constructor is looked up by reflection, cached, and given the mask so absent
 * keys take their empty-string defaults. toJson writes every key in a fixed order.
 */
package ch.ricardo.data.models.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
    /**
     * Positions here are the numbers selectName returns, so the when branches in fromJson must
     * keep this order; reordering would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "city", // 0
        "zip_code", // 1
        "area_code", // 2
        "country", // 3
        "address_line_1", // 4
        "street_number", // 5
        "postal_box", // 6
        "address_line_2" // 7
    )

    /**
     * The value from this adapter may be null, and each branch turns a JSON null into an error
     * instead of falling back to the empty-string default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "city")

    @Volatile
    private var cachedConstructor: Constructor<Address>? = null

    /**
     * A key given twice keeps its last value, a key with JSON null throws even though the property
     * has a default, and a missing key does not throw.
     */
    override fun fromJson(reader: JsonReader): Address {
        var city: String? = null
        var zipCode: String? = null
        var areaCode: String? = null
        var country: String? = null
        var primaryAddressLine: String? = null
        var streetNumber: String? = null
        var postalBox: String? = null
        var secondaryAddressLine: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                    // Example: with only city and country present, bits 1 and 8 are cleared,
                    // leaving mask0 = -10 (0xfffffff6), and the other six properties take
                    // defaults.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zip_code", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    areaCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaCode", "area_code", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    primaryAddressLine =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "primaryAddressLine",
                            "address_line_1",
                            reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    streetNumber =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "streetNumber",
                            "street_number",
                            reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    postalBox =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "postalBox",
                            "postal_box",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    secondaryAddressLine =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "secondaryAddressLine",
                            "address_line_2",
                            reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unrecognised keys are consumed together with their values so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eight properties present: no defaults needed
        return if (mask0 == 0xffffff00.toInt()) {
            // The casts hold because a fully cleared mask means every local was assigned a
            // non-null string.
            Address(
                city = city as String,
                zipCode = zipCode as String,
                areaCode = areaCode as String,
                country = country as String,
                primaryAddressLine = primaryAddressLine as String,
                streetNumber = streetNumber as String,
                postalBox = postalBox as String,
                secondaryAddressLine = secondaryAddressLine as String
            )
        } else {
            // The synthetic constructor takes the eight values, then the mask, then a marker
            // parameter; a set mask bit makes it ignore the passed argument and use the declared
            // default.
            val localConstructor: Constructor<Address> = this.cachedConstructor ?: Address::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            // Absent properties are passed as null here, and their set bits keep those nulls out
            // of the non-null fields.
            localConstructor.newInstance(
                city,
                zipCode,
                areaCode,
                country,
                primaryAddressLine,
                streetNumber,
                postalBox,
                secondaryAddressLine,
                mask0,
                null
            )
        }
    }

    /**
     * Null input is rejected rather than written, so callers that need null support wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Address?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("zip_code")
        stringAdapter.toJson(writer, value.zipCode)
        writer.name("area_code")
        stringAdapter.toJson(writer, value.areaCode)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("address_line_1")
        stringAdapter.toJson(writer, value.primaryAddressLine)
        writer.name("street_number")
        stringAdapter.toJson(writer, value.streetNumber)
        writer.name("postal_box")
        stringAdapter.toJson(writer, value.postalBox)
        writer.name("address_line_2")
        stringAdapter.toJson(writer, value.secondaryAddressLine)
        writer.endObject()
    }

    /**
     * The 34 only sizes the builder; the text produced is GeneratedJsonAdapter(Address).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Address").append(')')
    }
}
