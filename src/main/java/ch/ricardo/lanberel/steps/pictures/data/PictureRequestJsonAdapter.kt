/*
 * Converts between a JSON object with one string field "content" and a PictureRequest. Fields are
 * matched by index against a prebuilt options list, unknown fields are skipped, and reading fails
 * if "content" is null or absent.
 */
package ch.ricardo.lanberel.steps.pictures.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class PictureRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PictureRequest>() {
    /**
     * selectName returns 0 for "content" and -1 for any name not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "content",
    )

    override fun fromJson(reader: JsonReader): PictureRequest {
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    content = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "content",
                        "content",
                        reader,
                    )
                -1 -> {
                    // Both the name and its value must be skipped so the reader is positioned at
                    // the next field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only after the whole object is consumed, so "content" may appear
        // anywhere; if it appears twice, the last value wins.
        return PictureRequest(
            content = content
                ?: throw missingProperty("content", "content", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PictureRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PictureRequest)"
}
