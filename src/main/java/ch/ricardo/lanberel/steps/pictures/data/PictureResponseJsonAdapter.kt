/*
 * Reads a JSON object into a PictureResponse and writes one back, mapping "id" to remoteKey and
 * "thumbnail_url" to thumbnailUrl. fromJson walks the object once, fills local nullable variables
 * by option index and builds the response only if both fields were seen. toJson writes both fields
 * in a fixed order.
 */
package ch.ricardo.lanberel.steps.pictures.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class PictureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PictureResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "thumbnail_url")

    /**
     * This one String adapter reads and writes both properties, although it is requested under the
     * remoteKey name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "remoteKey")

    override fun fromJson(reader: JsonReader): PictureResponse {
        reader.beginObject()
        var remoteKey: String? = null
        var thumbnailUrl: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, naming both the Kotlin property and the
                // JSON key. A repeated key just overwrites the earlier value.
                0 -> remoteKey =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("remoteKey", "id", reader)

                1 -> thumbnailUrl =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("thumbnailUrl", "thumbnail_url", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Fields may arrive in any order, so absence is checked only here; for example, {"id":"a"}
        // alone reaches this point and fails on thumbnailUrl.
        return PictureResponse(
            remoteKey = remoteKey
                ?: throw missingProperty("remoteKey", "id", reader),
            thumbnailUrl = thumbnailUrl
                ?: throw missingProperty("thumbnailUrl", "thumbnail_url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PictureResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.remoteKey)

        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value.thumbnailUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PictureResponse)"
}
