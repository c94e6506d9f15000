/*
 * Reads and writes the id, name and source fields of an attribute value object. Decoding follows
 * the same pattern as the attribute adapter: a single pass over the names, unknown names skipped,
 * and id and name required. Source is the only property with a default, so it is the only one
 * given a mask bit. When source is absent, the class's default is supplied through a constructor
 * found by reflection and cached in constructorRef.
 */
package ch.ricardo.lanberel.steps.attribute.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class AttributeDataModels_AttributeValueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeDataModels.AttributeValueResponse>() {
    private val options: Options = Options.of(
        "id",
        "name",
        "source"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<AttributeDataModels.AttributeValueResponse>? = null

    override fun fromJson(reader: JsonReader): AttributeDataModels.AttributeValueResponse {
        var id: String? = null
        var name: String? = null
        var source: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or name throws unexpectedNull here, and an absent one throws
                // missingProperty after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> {
                    // source is read with the non-null String adapter, so an explicit null fails
                    // here rather than falling back to the default. 0x4 is bit 2, matching the
                    // third constructor parameter.
                    source = stringAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"1","name":"Red"} leaves the mask at -1. That differs from 0x4.inv(), so
        // the else branch runs and source comes from the class default.
        if (mask0 == 0x4.inv()) {
            // Every defaulted property was present, so the primary constructor can be used
            return AttributeDataModels.AttributeValueResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                source = source as String
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<AttributeDataModels.AttributeValueResponse> =
                this.constructorRef
                    ?: AttributeDataModels.AttributeValueResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // source is null here only when its mask bit is still set, so the defaults constructor
            // replaces it. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                source,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all three fields in order; a null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AttributeDataModels.AttributeValueResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AttributeDataModels.AttributeValueResponse)"
}
