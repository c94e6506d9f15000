/*
 * Converts QuestionsAnswers to and from a JSON object with the keys id, question and answer, using
 * one Moshi adapter per key built once in the constructor. fromJson collects the keys in any order
 * into local variables and builds the object only after the closing brace. toJson writes the three
 * keys back in that fixed order.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuestionsAnswersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuestionsAnswers>() {
    /**
     * selectName returns the position of a key in this list, so the order must stay matched to the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "answer")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val questionAdapter: JsonAdapter<Post> = moshi.adapter(Post::class.java, emptySet(), "question")
    private val answerAdapter: JsonAdapter<Post> = moshi.adapter(Post::class.java, emptySet(), "answer")

    override fun fromJson(reader: JsonReader): QuestionsAnswers {
        var id: String? = null
        var question: Post? = null
        var answer: Post? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null id or question throws at once, while an absent one throws only after
                    // the object ends; a repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    question = questionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question", reader)
                }
                2 -> {
                    // A null answer is kept, and an absent answer key also leaves it null.
                    answer = answerAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QuestionsAnswers(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            question = question ?: throw Util.missingProperty("question", "question", reader),
            answer = answer
        )
    }

    override fun toJson(writer: JsonWriter, value_: QuestionsAnswers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("question")
        questionAdapter.toJson(writer, value_.question)
        writer.name("answer")
        answerAdapter.toJson(writer, value_.answer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuestionsAnswers)"
}
