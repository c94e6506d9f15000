/*
 * Converts DeliveryOptionResponse to and from a JSON object. fromJson matches each key against a
 * fixed name table and reads its value with a shared String, Long or nullable String adapter. It
 * also tracks in a bit mask whether thickness appeared. After the object closes, it checks the
 * required fields and picks either the plain constructor or a reflective one that applies the
 * thickness default. toJson writes all seven fields back in a fixed order.
 */
package ch.ricardo.lanberel.steps.delivery.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class DeliveryOptionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeliveryOptionResponse>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson rely
     * on, label 0 through thickness 6; reordering names without renumbering the branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "type", "weight",
        "size", "price", "priority", "thickness")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "label")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "price")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "thickness")

    /**
     * Keeps the reflective defaults constructor once looked up, so later calls on that path skip
     * getDeclaredConstructor; Volatile makes a stored reference visible to other threads, and
     * concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<DeliveryOptionResponse>? = null

    override fun fromJson(reader: JsonReader): DeliveryOptionResponse {
        var label: String? = null
        var type: String? = null
        var weight: String? = null
        var size: String? = null
        var price: Long? = null
        var priority: String? = null
        var thickness: String? = null
        // All 32 bits start set. Bit 6 matches thickness, the seventh constructor parameter and
        // the only one with a default.
        var mask1 = 0b11111111111111111111111111111111.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in the table is consumed together with its value so the reader
                    // stays aligned; a repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails at once with unexpectedNull, instead
                    // of later as a missing property.
                    label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label",
                        reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                }
                2 -> {
                    weight = stringAdapter.fromJson(reader) ?: throw unexpectedNull("weight",
                        "weight", reader)
                }
                3 -> {
                    size = stringAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size",
                        reader)
                }
                4 -> {
                    price = longAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price",
                        reader)
                }
                5 -> {
                    priority = stringAdapter.fromJson(reader) ?: throw unexpectedNull("priority",
                        "priority", reader)
                }
                6 -> {
                    // Null is allowed - build up mask
                    thickness = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 6 (0x40) records that the key was present even when its value
                    // was null, turning 0xffffffff into 0xffffffbf, the exact value tested after
                    // endObject.
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()

        // Example: a body with "thickness":null leaves mask1 at 0xffffffbf and takes this direct
        // path with thickness null; a body without the key keeps mask1 at 0xffffffff and runs the
        // else branch. In both paths an absent required field throws missingProperty with its
        // property and JSON names.
        if (mask1 == 0xffffffbf.toInt()) {
            // All parameters with defaults are set, invoke the primary constructor directly
            return DeliveryOptionResponse(
                label = label ?: throw missingProperty("label", "label", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                weight = weight ?: throw missingProperty("weight", "weight", reader),
                size = size ?: throw missingProperty("size", "size", reader),
                price = price ?: throw missingProperty("price", "price", reader),
                priority = priority ?: throw missingProperty("priority", "priority", reader),
                thickness = thickness,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorCache ?:
                DeliveryOptionResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // Arguments follow the declared parameter list: the seven field values, then mask1
            // with bit 6 still set so the constructor uses the thickness default, then null for
            // the marker parameter.
            return localConstructor.newInstance(
                label ?: throw missingProperty("label", "label", reader),
                type ?: throw missingProperty("type", "type", reader),
                weight ?: throw missingProperty("weight", "weight", reader),
                size ?: throw missingProperty("size", "size", reader),
                price ?: throw missingProperty("price", "price", reader),
                priority ?: throw missingProperty("priority", "priority", reader),
                thickness,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryOptionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the name table, each through the adapter that
        // reads it, so fromJson maps this output back to the same fields.
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("weight")
        stringAdapter.toJson(writer, value_.weight)

        writer.name("size")
        stringAdapter.toJson(writer, value_.size)

        writer.name("price")
        longAdapter.toJson(writer, value_.price)

        writer.name("priority")
        stringAdapter.toJson(writer, value_.priority)

        writer.name("thickness")
        // Thickness goes through the nullable adapter, so a null value is handed to the writer
        // instead of failing.
        nullableStringAdapter.toJson(writer, value_.thickness)

        writer.endObject()
    }

    /**
     * Capacity 44 equals the length of the fixed text built here, so the builder never has to
     * grow.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DeliveryOptionResponse").append(')')
    }
}
