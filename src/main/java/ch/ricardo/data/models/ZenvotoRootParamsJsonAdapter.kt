/*
 * Maps ZenvotoRootParams to a JSON object that holds a ZenvotoContent under key u, and hands the
 * nested object to the ZenvotoContent adapter obtained from Moshi. Unlike the sibling adapters, it
 * never raises a missing-property error, because an absent u simply yields content = null.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZenvotoRootParamsJsonAdapter(moshi: Moshi): JsonAdapter<ZenvotoRootParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "u"
    )

    private val contentAdapter: JsonAdapter<ZenvotoContent?> = moshi.adapter(ZenvotoContent::class.java, emptySet(),
        "content")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ZenvotoRootParams").append(')')
    }

    override fun fromJson(reader: JsonReader): ZenvotoRootParams {
        var content: ZenvotoContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // There is no null check here: whatever the nested adapter returns, null included,
                // is stored, and a repeated u keeps the last value.
                0 -> content = this.contentAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ZenvotoRootParams(
                content = content
                )
    }

    override fun toJson(writer: JsonWriter, `value`: ZenvotoRootParams?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("u")
        // The key u is always written, even when content is null, and the nested adapter decides
        // what value follows it.
        this.contentAdapter.toJson(writer, `value`.content)
        writer.endObject()
    }
}
