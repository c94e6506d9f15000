/*
 * Converts PostQuestionRequest to and from a JSON object holding one required question string.
 * fromJson skips unknown keys and builds the request from the question value; toJson writes only
 * that key.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PostQuestionRequestJsonAdapter(
    moshi: Moshi,
): JsonAdapter<PostQuestionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("question")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "question")

    override fun fromJson(reader: JsonReader): PostQuestionRequest {
        reader.beginObject()
        var question: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null fails here with the property named; a later duplicate key
                // replaces an earlier one.
                0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question", reader)
            }
        }
        reader.endObject()
        // An absent question key fails only after the object is fully read, for example with {} or
        // {"text":"hi"}.
        return PostQuestionRequest(
            question = question ?: throw Util.missingProperty("question", "question", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PostQuestionRequest?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.endObject()
    }

    /**
     * 41 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PostQuestionRequest").append(')')
    }
}
