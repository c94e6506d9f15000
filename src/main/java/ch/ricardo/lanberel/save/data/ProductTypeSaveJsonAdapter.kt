/*
 * Reads and writes ProductTypeSave as a JSON object with "key", "name" and "source" members, all
 * through one String adapter. fromJson gathers each member into a nullable local and skips unknown
 * members. Once the object closes, it checks that all three arrived. toJson writes the three
 * members in that fixed order.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProductTypeSaveJsonAdapter(moshi: Moshi) : JsonAdapter<ProductTypeSave>() {

    /**
     * Indexes 0, 1 and 2 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "source")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"ProductTypeSave"})"

    override fun fromJson(reader: JsonReader): ProductTypeSave {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        var source: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull. This is separate from
                // an absent key, which fails later with missingProperty. A repeated key overwrites
                // the earlier value.
                0 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> source = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("source", "source", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"key":"k","name":"n"} reaches here with source still null, so it throws
        // missingProperty for "source".
        return ProductTypeSave(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductTypeSave?) {
        // Callers that may pass null must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
