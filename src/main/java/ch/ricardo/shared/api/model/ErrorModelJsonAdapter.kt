/*
 * Converts ErrorModel to and from a JSON object through Moshi, using adapters fetched once at
 * construction, including the BidMetadata adapter for the nested metadata object. fromJson
 * collects fields into nullable locals and records in a mask whether the metadata key appeared. If
 * it did, the primary constructor runs. Otherwise the cached synthetic defaults constructor lets
 * metadata take its declared default. A missing or null code, group, key or message throws.
 */
package ch.ricardo.shared.api.model

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "group",
            "key",
            "message",
            "metadata",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "code",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "group",
        )

    private val bidMetadataAdapter: JsonAdapter<BidMetadata> =
        moshi.adapter(
            BidMetadata::class.java,
            emptySet(),
            "metadata",
        )

    /**
     * Caches the reflected defaults constructor after its first use; Volatile makes the cached
     * value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun fromJson(reader: JsonReader): ErrorModel {
        reader.beginObject()
        var code: Int? = null
        var group: String? = null
        var key: String? = null
        var message: String? = null
        var metadata: BidMetadata? = null
        // All bits start set; only bit 4, the position of metadata among the constructor
        // parameters, is ever cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are skipped, so extra fields don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // Null values for code, group, key and message throw at once; absence is checked
                // only after the object ends.
                0 ->
                    code =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )

                1 ->
                    group =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "group",
                            "group",
                            reader,
                        )

                2 ->
                    key =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "key",
                            "key",
                            reader,
                        )

                3 ->
                    message =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "message",
                            "message",
                            reader,
                        )

                4 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so metadata
                    // counts as present.
                    metadata = bidMetadataAdapter.fromJson(reader)
                    // 0xFFFFFFEF is -1 with bit 4 cleared, i.e. -17.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object without metadata leaves mask at -1, so the else branch runs; with
        // "metadata": null the mask equals -17 and the direct constructor receives null. Both
        // paths yield a null metadata.
        return if (mask == 0xFFFFFFEF.toInt()) {
            ErrorModel(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                group = group ?: throw Util.missingProperty("group", "group", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                metadata = metadata,
            )
        } else {
            // Parameter types must list ErrorModel's five properties, then the int mask and the
            // marker type, matching the synthetic constructor exactly.
            val localConstructor: Constructor<ErrorModel> =
                constructorRef ?: ErrorModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    BidMetadata::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // With bit 4 still set, the constructor ignores the passed null metadata and uses the
            // declared default.
            localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                group ?: throw Util.missingProperty("group", "group", reader),
                key ?: throw Util.missingProperty("key", "key", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                metadata,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ErrorModel?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time; metadata is handed to the nested adapter even when
        // it is null.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("metadata")
        bidMetadataAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorModel)"
}
