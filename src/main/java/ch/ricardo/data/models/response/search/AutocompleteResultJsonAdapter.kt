/*
 * Converts autocomplete JSON to and from AutocompleteResult through Moshi. The suggestions array
 * goes to a List<Suggestion> adapter and seller_suggestions to a List<SellerInfo> adapter; both
 * adapters are built once from the Moshi instance. fromJson matches keys against the precomputed
 * options and keeps a bit mask of which keys it saw. From that mask it picks either the plain
 * constructor or a reflective default-argument constructor. toJson writes both keys back in a
 * fixed order.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutocompleteResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("suggestions",
        "seller_suggestions")

    private val termSuggestionsAdapter: JsonAdapter<List<Suggestion>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Suggestion::class.java),
            emptySet(), "termSuggestions")

    private val sellerSuggestionsAdapter: JsonAdapter<List<SellerInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SellerInfo::class.java),
            emptySet(), "sellerSuggestions")

    @Volatile
    private var constructorRef: Constructor<AutocompleteResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AutocompleteResult)"

    override fun fromJson(reader: JsonReader): AutocompleteResult {
        var termSuggestions: List<Suggestion>? = null
        var sellerSuggestions: List<SellerInfo>? = null

        reader.beginObject()
        // Each set bit marks a parameter not yet read: bit 0 is suggestions and bit 1 is
        // seller_suggestions. Reading a key clears its bit, and a repeated key just overwrites the
        // earlier value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of using the default; only an
                    // absent key leaves the bit set.
                    termSuggestions = termSuggestionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "termSuggestions", "suggestions", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    sellerSuggestions = sellerSuggestionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerSuggestions", "seller_suggestions", reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, meaning bits 0 and 1 are both cleared, so both lists were read. If
        // only suggestions came, mask0 is -2. The else branch then passes -2 to the constructor,
        // and the still-set bit 1 leaves sellerSuggestions at its default value.
        return if (mask0 == 0xfffffffc.toInt()) {
            AutocompleteResult(termSuggestions = termSuggestions as List<Suggestion>,
                    sellerSuggestions = sellerSuggestions as List<SellerInfo>)
        } else {
            val localConstructor: Constructor<AutocompleteResult> =
                    this.constructorRef ?: AutocompleteResult::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(termSuggestions, sellerSuggestions, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutocompleteResult?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("suggestions")
        termSuggestionsAdapter.toJson(writer, value_.termSuggestions)
        writer.name("seller_suggestions")
        sellerSuggestionsAdapter.toJson(writer, value_.sellerSuggestions)
        writer.endObject()
    }
}
