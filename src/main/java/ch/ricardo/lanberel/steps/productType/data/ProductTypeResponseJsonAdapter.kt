/*
 * Reads and writes ProductTypeResponse JSON, where "key" and "name" are required and
 * "product_type_source" may be absent so that the Kotlin default applies. fromJson records in an
 * int bitmask whether the optional field was read. If it was read, the primary constructor is
 * called directly; otherwise a reflective constructor that takes the mask fills in the default.
 * That constructor is cached in a volatile field after its first lookup and reused by later calls.
 */
package ch.ricardo.lanberel.steps.productType.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@OptIn(ExperimentalStdlibApi::class)
class ProductTypeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductTypeResponse>() {
    /**
     * This field is volatile so a constructor found by one thread is visible to others; a race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProductTypeResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "name",
        "product_type_source",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    override fun fromJson(reader: JsonReader): ProductTypeResponse {
        var key: String? = null
        var name: String? = null
        var productTypeSource: String? = null
        // All bits start set, meaning every parameter takes its default; bit 2 (value 4) stands
        // for the third parameter, productTypeSource.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    key = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "key",
                        "key",
                        reader,
                    )

                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )

                2 -> {
                    productTypeSource = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "productTypeSource",
                        "product_type_source",
                        reader,
                    )
                    // Clear the default-value bit of the third parameter
                    mask0 = mask0 and 0x00000004.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is 0xfffffffb, so a match means the source was read and
        // productTypeSource is non-null, which lets the cast and the direct constructor call
        // succeed.
        if (mask0 == 0xfffffffb.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ProductTypeResponse(
                key = key ?: throw missingProperty("key", "key", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                productTypeSource = productTypeSource as String,
            )
        } else {
            // This branch is reached when the source was absent and mask0 is still -1. The
            // constructor with the extra Int and DefaultConstructorMarker parameters uses the mask
            // to substitute the default for productTypeSource.
            val localConstructor: Constructor<ProductTypeResponse> = this.constructorRef
                ?: ProductTypeResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorRef = it }
            // productTypeSource is null here and is ignored because its mask bit is set, and the
            // trailing null fills the marker parameter. The required fields are still checked
            // before the call.
            return localConstructor.newInstance(
                key ?: throw missingProperty("key", "key", reader),
                name ?: throw missingProperty("name", "name", reader),
                productTypeSource,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductTypeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("product_type_source")
        // The source is always written, so an omitted field comes back out as
        // "product_type_source":"".
        stringAdapter.toJson(writer, value.productTypeSource)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductTypeResponse)"
}
