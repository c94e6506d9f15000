/*
 * Reads and writes PublishResponse as a JSON object whose article_id string becomes the id
 * property. fromJson skips unknown keys and requires article_id to be present and non-null. toJson
 * rejects a null value and writes only article_id.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class PublishResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublishResponse>() {
    /**
     * selectName returns 0 for article_id and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("article_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): PublishResponse {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "article_id", reader)
                }
                -1 -> {
                    // Both the name and its value are skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input like {} reaches here with id still null and throws missingProperty.
        return PublishResponse(
            id = id ?: throw Util.missingProperty("id", "article_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PublishResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PublishResponse)"
}
