/*
 * Maps PostAnswerRequest to and from a JSON object with the keys answer and is_public, passing
 * each value to a String or boolean adapter that Moshi provides when this adapter is built.
 * fromJson accepts the keys in any order, ignores unknown ones and keeps the last value of a
 * repeated key; it builds the object only after endObject. toJson writes answer first, then
 * is_public.
 */
package ch.ricardo.data.models.request.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "unused",
    "KotlinRedundantDiagnosticSuppress",
    "UnnecessaryOptInAnnotation",
    "ClassName",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "UNUSED_EXPRESSION",
    "UNCHECKED_CAST",
    "MemberVisibilityCanBePrivate",
    "CAST_NEVER_SUCCEEDS",
        )
public class PostAnswerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostAnswerRequest>() {
    /**
     * Index 0 is answer and index 1 is is_public, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answer", "is_public")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "answerText")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "makeAnswerPublic")

    public override fun fromJson(reader: JsonReader): PostAnswerRequest {
        var answerText: String? = null
        var makeAnswerPublic: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> answerText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerText",
                    "answer", reader)
                // makeAnswerPublic has no default value, so is_public must appear in the JSON even
                // when it is false, or construction below fails.
                1 -> makeAnswerPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("makeAnswerPublic",
                    "is_public", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"answer":"Yes"} leaves makeAnswerPublic null and throws missingProperty naming
        // is_public.
        return PostAnswerRequest(
                answerText = answerText ?: throw Util.missingProperty("answerText", "answer", reader),
                makeAnswerPublic = makeAnswerPublic ?: throw Util.missingProperty("makeAnswerPublic", "is_public", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PostAnswerRequest?) {
        // Checks the non-null data class before anything is written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answerText)
        writer.name("is_public")
        booleanAdapter.toJson(writer, value_.makeAnswerPublic)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("PostAnswerRequest").append(')') }
}
