/*
 * Converts PostQuestionRequest to and from a JSON object holding one question string, using the
 * String adapter that Moshi resolves once in the constructor. fromJson walks all keys, keeps the
 * last question value, skips everything else and throws if question is null or missing; toJson
 * writes only that key.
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
public class PostQuestionRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<PostQuestionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("question")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "question")

    public override fun fromJson(reader: JsonReader): PostQuestionRequest {
        var question: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull here instead of leaving the local null for the
                // missing-property check below.
                0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
                    "question", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before validation, so a missing question is reported only after the whole
        // object has been read.
        reader.endObject()
        return PostQuestionRequest(
                question = question ?: throw Util.missingProperty("question", "question", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PostQuestionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PostQuestionRequest").append(')') }
}
