/*
 * Converts between JSON and ProductTypeSuggestionsResponse, whose "product_types" array is handled
 * by a List<ProductTypeResponse> adapter taken from the same Moshi instance. fromJson fills local
 * variables by option index, skips unknown fields and builds the result only after the object
 * closes. toJson writes "insert_id" and then "product_types". Each list element is parsed by the
 * adapter Moshi supplies for ProductTypeResponse, so that adapter's required and default field
 * rules apply to every element.
 */
package ch.ricardo.lanberel.steps.productType.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class ProductTypeSuggestionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductTypeSuggestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "insert_id",
        "product_types",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "insertId",
    )

    /**
     * Types.newParameterizedType builds the runtime type List<ProductTypeResponse> so that Moshi
     * can pick an adapter that knows the element type; a bare List class would lose it.
     */
    private val productTypesAdapter: JsonAdapter<List<ProductTypeResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ProductTypeResponse::class.java,
        ),
        emptySet(),
        "productTypes",
    )

    override fun fromJson(reader: JsonReader): ProductTypeSuggestionsResponse {
        var insertId: String? = null
        var productTypes: List<ProductTypeResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    insertId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "insertId",
                        "insert_id",
                        reader,
                    )

                // A JSON null for the array throws, while an empty array is accepted and yields an
                // empty list.
                1 ->
                    productTypes = productTypesAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "productTypes",
                        "product_types",
                        reader,
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both fields are required; for example, {"product_types":[]} fails here on insertId.
        return ProductTypeSuggestionsResponse(
            insertId = insertId ?: throw missingProperty(
                "insertId",
                "insert_id",
                reader,
            ),
            productTypes = productTypes ?: throw missingProperty(
                "productTypes",
                "product_types",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductTypeSuggestionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("insert_id")
        stringAdapter.toJson(writer, value.insertId)
        writer.name("product_types")
        // The list adapter writes a JSON array and encodes each element with the
        // ProductTypeResponse adapter.
        productTypesAdapter.toJson(writer, value.productTypes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductTypeSuggestionsResponse)"
}
