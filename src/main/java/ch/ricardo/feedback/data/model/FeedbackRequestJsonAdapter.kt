/*
 * Reads and writes FeedbackRequest as a JSON object, passing strings, the answer list and the
 * metadata map to adapters taken from the same Moshi instance. The list adapter is built for the
 * parameterized type List<AnswerRequest>, so each element goes through whatever adapter Moshi
 * holds for AnswerRequest. Reading skips unknown keys, rejects explicit nulls and fails on any
 * absent key, so all four fields are required.
 */
package ch.ricardo.feedback.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedbackRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackRequest>() {
    /**
     * Positions 0 to 3 must stay in step with the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("flow_id", "language", "answers", "metadata")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "flowId")
    val answersAdapter: JsonAdapter<List<AnswerRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AnswerRequest::class.java), emptySet(), "answers")
    /**
     * Built for Map<String, String>, so keys and values are handled as strings; an empty JSON
     * object gives an empty map, which still counts as present.
     */
    val metadataAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "metadata")

    override fun fromJson(reader: JsonReader): FeedbackRequest? {
        reader.beginObject()
        var flowId: String? = null
        var language: String? = null
        var answers: List<AnswerRequest>? = null
        var metadata: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> flowId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowId", "flow_id", reader)
                1 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                2 -> answers = answersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answers", "answers", reader)
                3 -> metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)
            }
        }
        reader.endObject()
        // A null here can only mean the key never appeared, since explicit nulls already threw
        // inside the loop; for example, an object holding only flow_id fails on language.
        return FeedbackRequest(
            flowId   = flowId   ?: throw Util.missingProperty("flowId", "flow_id", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            answers  = answers  ?: throw Util.missingProperty("answers", "answers", reader),
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedbackRequest?) {
        // A null value is rejected; wrap the adapter with nullSafe to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("flow_id"); stringAdapter.toJson(writer, value.flowId)
        writer.name("language"); stringAdapter.toJson(writer, value.language)
        writer.name("answers"); answersAdapter.toJson(writer, value.answers)
        writer.name("metadata"); metadataAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackRequest)"
}
