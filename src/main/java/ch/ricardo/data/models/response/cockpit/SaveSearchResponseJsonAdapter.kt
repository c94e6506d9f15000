/*
 * Reads and writes SaveSearchResponse as a JSON object whose only known key is "id", mapped to
 * searchId through one String adapter. fromJson walks every key, keeps the last "id" value and
 * skips the rest, and checks for a missing id only after the whole object is consumed.
 */
package ch.ricardo.data.models.response.cockpit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveSearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaveSearchResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "searchId")

    /**
     * Capacity 40 = 21 for "GeneratedJsonAdapter(" + 18 for "SaveSearchResponse" + 1 for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SaveSearchResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveSearchResponse {
        var searchId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "id" fails at once with Moshi's JsonDataException, naming
                    // both searchId and id.
                    searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "id",
                        reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SaveSearchResponse(
            searchId = searchId ?: throw Util.missingProperty("searchId", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SaveSearchResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.searchId)
        writer.endObject()
    }
}
