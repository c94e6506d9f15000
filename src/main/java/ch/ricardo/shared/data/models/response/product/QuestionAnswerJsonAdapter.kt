/*
 * Converts QuestionAnswer to and from a JSON object. fromJson walks the object once and matches
 * each key by its index in options. It collects values in local nullable variables, then builds
 * the object, failing if id or question is absent or null. toJson always writes all three keys in
 * a fixed order, including answer when it is null.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class QuestionAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuestionAnswer>() {
    /**
     * The order of keys here fixes the indices matched in fromJson: 0 is id, 1 is question and 2
     * is answer.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "question",
            "answer")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "id")

    private val postAdapter: JsonAdapter<Post> = moshi.adapter(Post::class.java,
            kotlin.collections.emptySet(), "question")

    /**
     * Uses the same Post type as postAdapter but is typed nullable, and its result is stored
     * without a null check, unlike question.
     */
    private val nullablePostAdapter: JsonAdapter<Post?> = moshi.adapter(Post::class.java,
            kotlin.collections.emptySet(), "answer")

    override fun fromJson(reader: JsonReader): QuestionAnswer {
        var id: String? = null
        var question: Post? = null
        var answer: Post? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> question = postAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
                        "question", reader)
                2 -> answer = nullablePostAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed, name and value alike, so the loop stays aligned
                    // with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An id or question key that never appeared leaves its variable null and raises a
        // missing-property error, while a missing answer simply stays null.
        return QuestionAnswer(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            question = question ?: throw Util.missingProperty("question", "question", reader),
            answer = answer
        )
    }

    override fun toJson(writer: JsonWriter, value: QuestionAnswer?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("question")
        postAdapter.toJson(writer, value.question)
        writer.name("answer")
        nullablePostAdapter.toJson(writer, value.answer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuestionAnswer)"
}
