/*
 * Converts InfoMessage to and from a JSON object with the keys "title", "message", "version" and
 * the optional "call_to_action". fromJson collects each recognised value into a nullable local
 * while it scans the keys. After endObject it checks that the three required values were present
 * and then builds the object. toJson writes the four keys in a fixed order, and the String adapter
 * is shared by title and message.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * An adapter for objects of type [InfoMessage].
 */
class InfoMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<InfoMessage>() {
    private val reader: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    private val nullableCTAInformationAdapter: JsonAdapter<CTAInformation?>
    override fun fromJson(reader: JsonReader): InfoMessage {
        var title: String? = null
        var message: String? = null
        var version: Int? = null
        var ctaInformation: CTAInformation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.reader)) {
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                // version goes through the primitive int adapter, so a null or non-integer number
                // fails instead of being stored.
                2 -> version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                // call_to_action is optional, so an absent key leaves ctaInformation null rather
                // than throwing.
                3 -> ctaInformation = nullableCTAInformationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"a","message":"b"} passes the loop but throws here, naming version
        // as missing.
        return InfoMessage(
                title = title ?:
                    throw Util.missingProperty("title", "title", reader),
                message = message ?:
                    throw Util.missingProperty("message", "message", reader),
                version = version ?:
                    throw Util.missingProperty("version", "version", reader),
                ctaInformation = ctaInformation
                )
    }

    override fun toJson(writer: JsonWriter, value_: InfoMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("call_to_action")
        nullableCTAInformationAdapter.toJson(writer, value_.ctaInformation)
        writer.endObject()
    }

    /**
     * Capacity 33 is 21 characters of prefix, 11 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("InfoMessage").append(')')
        }

    init {
        reader = JsonReader.Options.of("title", "message", "version", "call_to_action")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
        // javaPrimitiveType is never null for Int, so the !! cannot throw, and Moshi is asked for
        // its int adapter.
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")
        nullableCTAInformationAdapter =
            moshi.adapter(CTAInformation::class.java, emptySet(),
            "ctaInformation")
    }
}
