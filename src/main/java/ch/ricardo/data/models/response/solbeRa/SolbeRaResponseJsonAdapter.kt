/*
 * Reads and writes SolbeRaResponse as an object with the single key open_questions_answers. The
 * list and each element go through an adapter Moshi builds for List<OpenQuestionAnswer>. A one-bit
 * mask records whether the key was read: if it was, the normal constructor is used; otherwise a
 * cached reflective constructor supplies the default empty list.
 */
package ch.ricardo.data.models.response.solbeRa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SolbeRaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SolbeRaResponse>() {

    /**
     * Index 0 is the only match; every other key yields -1 and is skipped together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("open_questions_answers")

    private val listOfOpenQuestionAnswerAdapter: JsonAdapter<List<OpenQuestionAnswer>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OpenQuestionAnswer::class.java),
        emptySet(),
        "solbeRa"
    )

    /**
     * Cached on first use of the default path; volatile makes the stored reference visible across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<SolbeRaResponse>? = null

    override fun fromJson(reader: JsonReader): SolbeRaResponse {
        var mask: Int = -1
        return reader.run {
            beginObject()
            var solbeRa: List<OpenQuestionAnswer>? = null
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> { skipName(); skipValue() }
                    0 -> {
                        // A JSON null list fails here, whereas an absent key leaves solbeRa null
                        // for the default path.
                        solbeRa = listOfOpenQuestionAnswerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("solbeRa", "open_questions_answers", reader)
                        mask = mask.and(0xfffffffe.toInt())
                    }
                }
            }
            endObject()
            // Equal only after bit 0 was cleared: 0xffffffff and 0xfffffffe gives 0xfffffffe.
            if (mask == 0xfffffffe.toInt()) {
                SolbeRaResponse(solbeRa as List<OpenQuestionAnswer>)
            } else {
                val localConstructor = constructorRef
                    ?: SolbeRaResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // With bit 0 still set, the null passed for the list is replaced by emptyList();
                // the last null fills the marker slot.
                localConstructor.newInstance(solbeRa, mask, null)
            }
        }
    }

    /**
     * Rejects a null value; otherwise writes the key even when the list is empty.
     */
    override fun toJson(writer: JsonWriter, value: SolbeRaResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("open_questions_answers")
            listOfOpenQuestionAnswerAdapter.toJson(this, value.solbeRa)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(SolbeRaResponse)"
}
