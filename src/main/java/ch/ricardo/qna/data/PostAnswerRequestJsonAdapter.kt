/*
 * Converts PostAnswerRequest to and from a JSON object with the keys answer and is_public.
 * fromJson reads both keys in any order, skips unknown ones, and then builds the request. Both
 * properties are required, so there is no mask and no reflective constructor. toJson always writes
 * both keys.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PostAnswerRequestJsonAdapter(
    moshi: Moshi,
): JsonAdapter<PostAnswerRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("answer", "is_public")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "answerText")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "makeAnswerPublic")

    override fun fromJson(reader: JsonReader): PostAnswerRequest {
        reader.beginObject()
        var answerText: String? = null
        var makeAnswerPublic: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for answer fails immediately, while a missing key fails only after
                // the whole object has been read.
                0 -> answerText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerText", "answer", reader)
                1 -> makeAnswerPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("makeAnswerPublic", "is_public", reader)
            }
        }
        reader.endObject()
        // A property that is still null here was never present, so missingProperty reports it; for
        // example, {"answer":"ok"} fails for is_public.
        return PostAnswerRequest(
            answerText = answerText ?: throw Util.missingProperty("answerText", "answer", reader),
            makeAnswerPublic = makeAnswerPublic ?: throw Util.missingProperty("makeAnswerPublic", "is_public", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PostAnswerRequest?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("answer")
        stringAdapter.toJson(writer, value.answerText)
        writer.name("is_public")
        booleanAdapter.toJson(writer, value.makeAnswerPublic)
        writer.endObject()
    }

    /**
     * 39 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PostAnswerRequest").append(')')
    }
}
