/*
 * Converts UploadedImage, which has a single required id string, to and from a JSON object whose
 * only recognised key is id; other keys are skipped on read.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UploadedImageJsonAdapter(moshi: Moshi) : JsonAdapter<UploadedImage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * A null id throws unexpectedNull and a missing one throws missingProperty; if id repeats, the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): UploadedImage {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        return UploadedImage(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * A null value_ throws, so nullable uses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UploadedImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 35 = 21 + 13 + 1 characters of GeneratedJsonAdapter(UploadedImage).
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("UploadedImage").append(')')
        }
    }
}
