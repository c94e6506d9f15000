/*
 * Converts SolbeRaResponse to and from a JSON object whose single key, open_questions_answers,
 * holds a list of OpenQuestionAnswer items. fromJson records in mask whether that key appeared. If
 * it did, fromJson calls the primary constructor; otherwise it calls the default-argument
 * constructor, cached in constructorRef, so the list takes its default. toJson writes the list
 * under the same key.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SolbeRaResponseJsonAdapter(
    moshi: Moshi,
): JsonAdapter<SolbeRaResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("open_questions_answers")
    /**
     * Element parsing is delegated to whichever adapter the given Moshi instance resolves for
     * OpenQuestionAnswer.
     */
    private val listAdapter: JsonAdapter<List<OpenQuestionAnswer>> = moshi.adapter(Types.newParameterizedType(List::class.java, OpenQuestionAnswer::class.java), emptySet(), "solbeRa")
    @Volatile
    private var constructorRef: Constructor<SolbeRaResponse>? = null

    override fun fromJson(reader: JsonReader): SolbeRaResponse {
        var mask = -1
        reader.beginObject()
        var solbeRa: List<OpenQuestionAnswer>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    solbeRa =
                        listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("solbeRa", "open_questions_answers", reader)
                    // Clearing bit 0 of -1 gives -2, marking the only property as supplied.
                    mask = -2
                }
            }
        }
        reader.endObject()
        return if (mask == -2) SolbeRaResponse(
            solbeRa = solbeRa as List<OpenQuestionAnswer>,
        ) else {
            // The list is missing, so the synthetic constructor supplies its default
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: SolbeRaResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Here mask is still -1, so bit 0 tells the constructor to ignore the null solbeRa and
            // use the default empty list; for example, {} yields an empty response.
            localConstructor.newInstance(solbeRa, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SolbeRaResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("open_questions_answers")
        listAdapter.toJson(writer, value.solbeRa)
        writer.endObject()
    }

    /**
     * The resulting text is 37 characters long, within the capacity of 50.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SolbeRaResponse").append(')')
    }
}
