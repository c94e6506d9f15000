/*
 * Converts Banner to and from JSON with just two delegate adapters. messageAdapter handles both
 * string keys, message and image, and widthAdapter handles both int keys, width and height. All
 * four properties are required. fromJson keeps them in nullable locals while scanning the object,
 * skips any other key, and builds Banner only after endObject. toJson writes the keys in the order
 * message, image, width, height.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects
import ch.ricardo.shared.data.models.response.product.Banner

class BannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Banner>() {
    /**
     * Indexes 0 to 3 returned by selectName map to message, image, width and height in the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "image", "width", "height")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val widthAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("Banner")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Banner {
        var message: String? = null
        var image: String? = null
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An unmatched key returns -1 and is
            // skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader
                )
                1 -> image = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "image",
                    "image",
                    reader
                )
                2 -> width = widthAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "width",
                    "width",
                    reader
                )
                3 -> height = widthAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "height",
                    "height",
                    reader
                )
            }
        }
        reader.endObject()
        // Any key missing from the object throws here. For example, an object with only message
        // and image fails on width, the first missing property checked.
        return Banner(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    /**
     * Throws NullPointerException on a null Banner rather than writing null.
     */
    override fun toJson(writer: JsonWriter, value_: Banner?): Unit =
        Objects.requireNonNull<Banner>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").let { value_ ->
            writer.beginObject()
            writer.name("message")
            messageAdapter.toJson(writer, value_.message)
            writer.name("image")
            messageAdapter.toJson(writer, value_.image)
            writer.name("width")
            widthAdapter.toJson(writer, value_.width)
            writer.name("height")
            widthAdapter.toJson(writer, value_.height)
            writer.endObject()
        }
}
