/*
 * Maps SaveSellerResponse to and from a JSON object with one required key, "id", which fills the
 * property searchId. Unknown keys are skipped with their values; an absent "id" raises Moshi's
 * missing-property error after endObject, while an explicit null is rejected inside the loop.
 */
package ch.ricardo.data.models.response.cockpit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveSellerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaveSellerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "searchId")

    override fun fromJson(reader: JsonReader): SaveSellerResponse {
        var searchId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> searchId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchId", "id", reader)
            }
        }
        reader.endObject()
        // For input like {"other":1}, the loop skips the key, searchId stays null and this throws.
        return SaveSellerResponse(
            searchId = searchId
                ?: throw Util.missingProperty("searchId", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SaveSellerResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.searchId)
        writer.endObject()
    }

    /**
     * Capacity 40 = 21 for the prefix + 18 for "SaveSellerResponse" + 1 for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SaveSellerResponse").append(')')
    }
}
