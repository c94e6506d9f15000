package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Missing keys fall back to AutocompleteResult's emptyList() defaults. An explicit JSON null for
 * either key is rejected.
 */
class AutocompleteResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AutocompleteResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("suggestions", "seller_suggestions")

    private val termSuggestionsAdapter: JsonAdapter<List<Suggestion>> = moshi.adapter(Types.newParameterizedType(List::class.java, Suggestion::class.java), emptySet<Annotation>(), "termSuggestions")

    private val sellerSuggestionsAdapter: JsonAdapter<List<SellerInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, SellerInfo::class.java), emptySet<Annotation>(), "sellerSuggestions")

    /**
     * Cached after the first defaults-path lookup. A race between threads only repeats it.
     */
    @Volatile
    private var constructorRef: Constructor<AutocompleteResult>? = null

    override fun fromJson(reader: JsonReader): AutocompleteResult {
        var termSuggestions: List<Suggestion>? = null
        var sellerSuggestions: List<SellerInfo>? = null
        // Bit 0 tracks suggestions and bit 1 tracks seller_suggestions. Each bit is cleared only
        // after a non-null read.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    termSuggestions = termSuggestionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("termSuggestions", "suggestions", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    sellerSuggestions = sellerSuggestionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sellerSuggestions", "seller_suggestions", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Both properties present: use the primary constructor directly
        return if (mask0 == 0x00000003.inv()) {
            AutocompleteResult(
                termSuggestions = termSuggestions as List<Suggestion>,
                sellerSuggestions = sellerSuggestions as List<SellerInfo>
            )
        } else {
            // Reached when a key is absent. For example, only suggestions present gives mask0 ==
            // 0x00000001.inv(). The still-set bit 1 makes the constructor use emptyList() for
            // sellerSuggestions in place of the passed null.
            val localConstructor: Constructor<AutocompleteResult> = constructorRef ?: AutocompleteResult::class.java.getDeclaredConstructor(
                java.util.List::class.java,
                java.util.List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(
                termSuggestions,
                sellerSuggestions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutocompleteResult?) {
        val value: AutocompleteResult = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestions")
        termSuggestionsAdapter.toJson(writer, value.termSuggestions)
        writer.name("seller_suggestions")
        sellerSuggestionsAdapter.toJson(writer, value.sellerSuggestions)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("AutocompleteResult")
            append(')')
        }
}
