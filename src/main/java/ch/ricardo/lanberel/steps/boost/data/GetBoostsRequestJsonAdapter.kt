/*
 * Converts GetBoostsRequest to and from a JSON object keyed consent_date, product_type_key and
 * attributes. Reading walks the object once and stores each recognized value in a nullable local.
 * It then requires all three values before it constructs the request. Writing emits the three keys
 * in that order.
 */
package ch.ricardo.lanberel.steps.boost.data

import ch.ricardo.lanberel.base.data.AttributeRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class GetBoostsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GetBoostsRequest>() {
    /**
     * selectName maps consent_date to 0, product_type_key to 1 and attributes to 2, matching the
     * when branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("consent_date", "product_type_key", "attributes")

    /**
     * A plain String adapter shared by consentDate and productTypeKey in both directions.
     */
    private val consentDateAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "consentDate")

    private val attributesAdapter: JsonAdapter<List<AttributeRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AttributeRequest::class.java),
            emptySet(), "attributes")

    /**
     * A capacity of 38 equals the result length: 21 prefix characters, 16 for the class name and 1
     * for the parenthesis.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GetBoostsRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): GetBoostsRequest {
        var consentDate: String? = null
        var productTypeKey: String? = null
        var attributes: List<AttributeRequest>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value wins; a JSON null throws instead of leaving the
            // local unset.
            when (reader.selectName(options)) {
                0 -> consentDate = consentDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("consentDate", "consent_date", reader)
                1 -> productTypeKey = consentDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("productTypeKey", "product_type_key", reader)
                2 -> attributes = attributesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // For an unrecognized key, skipping the name and then its value leaves the
                    // reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local is still null only if its key was absent, and that raises an error naming both
        // the Kotlin and the JSON name.
        return GetBoostsRequest(
            consentDate = consentDate ?: throw Util.missingProperty("consentDate", "consent_date",
                    reader),
            productTypeKey = productTypeKey ?: throw Util.missingProperty("productTypeKey",
                    "product_type_key", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetBoostsRequest?): Unit {
        // A null value is rejected here; to write JSON null, the adapter must be wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consent_date")
        consentDateAdapter.toJson(writer, value_.consentDate)
        writer.name("product_type_key")
        consentDateAdapter.toJson(writer, value_.productTypeKey)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
