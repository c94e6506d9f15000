/*
 * Converts AnswerRequest to and from a JSON object with four snake_case keys, using one String
 * adapter for every field. Reading matches each key against a prebuilt options table and skips
 * unknown keys along with their values. The object is built only after the closing brace is
 * consumed, so every field must appear and be non-null. Writing emits the four keys in a fixed
 * order.
 */
package ch.ricardo.feedback.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerRequest>() {
    /**
     * Each name's position here is the index that the when branches in fromJson switch on, so
     * reordering these names would put values into the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("question_id", "question_text", "answer", "type")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionId")

    override fun fromJson(reader: JsonReader): AnswerRequest? {
        reader.beginObject()
        var questionId: String? = null
        var questionText: String? = null
        var answer: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key selectName returns -1 without consuming the name, so both
                    // the name and its whole value, even a nested object, must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a known key fails right away rather than later as a
                // missing property.
                0 -> questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId", "question_id", reader)
                1 -> questionText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionText", "question_text", reader)
                2 -> answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        return AnswerRequest(
            questionId   = questionId   ?: throw Util.missingProperty("questionId", "question_id", reader),
            questionText = questionText ?: throw Util.missingProperty("questionText", "question_text", reader),
            answer       = answer       ?: throw Util.missingProperty("answer", "answer", reader),
            type         = type         ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AnswerRequest?) {
        // Only a non-null value can be written; wrap the adapter with nullSafe to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("question_id"); stringAdapter.toJson(writer, value.questionId)
        writer.name("question_text"); stringAdapter.toJson(writer, value.questionText)
        writer.name("answer"); stringAdapter.toJson(writer, value.answer)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnswerRequest)"
}
