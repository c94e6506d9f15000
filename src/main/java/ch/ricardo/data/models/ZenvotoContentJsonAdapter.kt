/*
 * Reads and writes ZenvotoContent as a JSON object whose one required key is deeplink. Reading
 * skips other keys and builds the value only after the object closes. A null deeplink fails with
 * an exception naming the property and key, and so does a missing one.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ZenvotoContentJsonAdapter(moshi: Moshi): JsonAdapter<ZenvotoContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deeplink"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deeplink")

    /**
     * 36 is the exact length: a 21-character prefix, the 14-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ZenvotoContent").append(')')
    }

    override fun fromJson(reader: JsonReader): ZenvotoContent {
        var deeplink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> deeplink = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("deeplink", "deeplink", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so both the name and its value are
                    // skipped here before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ZenvotoContent(
                deeplink = deeplink ?: throw missingProperty("deeplink", "deeplink", reader)
                          )
    }

    override fun toJson(writer: JsonWriter, `value`: ZenvotoContent?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deeplink")
        this.stringAdapter.toJson(writer, `value`.deeplink)
        writer.endObject()
    }
}
