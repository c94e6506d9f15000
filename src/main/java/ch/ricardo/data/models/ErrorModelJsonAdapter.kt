/*
 * Converts between a JSON object with the keys code, group, key, message and metadata and an
 * ErrorModel, using Moshi. fromJson collects each field in a local and then builds the object
 * through one of two constructors, chosen by whether metadata appeared. toJson writes all five
 * keys back in a fixed order. The field adapters are looked up once when this adapter is built,
 * and the reflective constructor is cached after its first use.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorModelJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorModel>() {

    /**
     * Each position here is the index selectName returns, so the when branches below depend on
     * this exact order.
     */
    private val options = JsonReader.Options.of(
        "code",
        "group",
        "key",
        "message",
        "metadata"
    )

    private val codeAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "group")

    private val metadataAdapter =
        moshi.adapter<BidMetadata?>(BidMetadata::class.java, emptySet(), "metadata")

    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun fromJson(reader: JsonReader): ErrorModel {
        // Bit 4 (0x10) stands for metadata, the fifth constructor parameter. The bit starts set
        // and is cleared once the key is read, even when its value is null.
        var mask0 = -1
        var code: Int? = null
        var group: String? = null
        var key: String? = null
        var message: String? = null
        var metadata: BidMetadata? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, hence skipName
            // before skipValue. A repeated key overwrites the earlier value, and an explicit null
            // for a required field fails at once with unexpectedNull.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> group = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("group", "group", reader)
                2 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)
                3 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                4 -> {
                    metadata = metadataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When metadata was seen, mask0 is -1 with bit 4 cleared, which equals 0x10.inv(), so the
        // primary constructor takes every value directly. When metadata is missing, mask0 stays -1
        // and the other branch runs.
        if (mask0 == 0x10.inv()) {
            return ErrorModel(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                group = group ?: throw Util.missingProperty("group", "group", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                metadata = metadata
            )
        } else {
            // metadata was absent: let the defaults constructor fill it in
            val localConstructor: Constructor<ErrorModel> = this.constructorRef
                ?: ErrorModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    BidMetadata::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The last two arguments are the mask, whose set bit 4 makes the constructor supply
            // its own value for metadata, and an empty marker slot.
            return localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                group ?: throw Util.missingProperty("group", "group", reader),
                key ?: throw Util.missingProperty("key", "key", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                metadata,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)

        writer.name("group")
        stringAdapter.toJson(writer, value_.group)

        writer.name("key")
        stringAdapter.toJson(writer, value_.key)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("metadata")
        metadataAdapter.toJson(writer, value_.metadata)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorModel)"
}
