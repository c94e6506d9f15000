/*
 * Converts CTAInformation to and from a JSON object with the required keys "title" and "url".
 * fromJson scans the keys once and keeps each decoded string in a local. Only after endObject does
 * it check that both keys were seen and build the object. toJson writes the two keys back in a
 * fixed order, and one String adapter serves both fields.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * An adapter for objects of type [CTAInformation].
 */
class CTAInformationJsonAdapter(moshi: Moshi) :
    JsonAdapter<CTAInformation>() {
    /**
     * selectName returns the position of a matched name in the list built in init, so 0 means
     * "title" and 1 means "url"; the when branches rely on that order.
     */
    private val reader: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    override fun fromJson(reader: JsonReader): CTAInformation {
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.reader)) {
                // An explicit JSON null fails here at once, and a repeated key overwrites the
                // earlier value.
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"title":"x"} throws a
        // missing-property error for url.
        return CTAInformation(
                title = title ?:
                    throw Util.missingProperty("title", "title", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: CTAInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: 21 characters of prefix, 14 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CTAInformation").append(')')
        }

    /**
     * Runs at construction, so both fields are set before any fromJson or toJson call.
     */
    init {
        reader = JsonReader.Options.of("title", "url")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
    }
}
