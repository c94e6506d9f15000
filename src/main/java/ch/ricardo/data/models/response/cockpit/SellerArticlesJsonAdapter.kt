/*
 * Reads and writes SellerArticles as a JSON object with the keys total_count and articles.
 * fromJson matches each key against options and reads its value through the Int or List<Article>
 * adapter. It tracks in mask0 whether articles was present, and that mask picks either the plain
 * constructor or a reflected constructor that fills in defaults. toJson always writes both keys,
 * in fixed order.
 */
package ch.ricardo.data.models.response.cockpit

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SellerArticlesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SellerArticles>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_count", "articles")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "totalResults")

    private val articlesAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
        "articles")

    /**
     * Found by reflection on first use and cached; calls racing on that first use may each repeat
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SellerArticles>? = null

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SellerArticles").append(')')
    }

    public override fun fromJson(reader: JsonReader): SellerArticles {
        var totalResults: Int? = null
        var articles: List<Article>? = null
        // Every bit set means articles is not yet seen; reading it clears bit 1 (value 2), so -1
        // turns into 0xFFFFFFFD.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected at once, while an absent key throws only once
                    // the object is closed.
                    totalResults = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalResults", "total_count", reader)
                }
                1 -> {
                    articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles",
                        "articles", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and 0xFFFFFFFD differ only in bit 1, so equality proves articles was read and makes
        // the cast safe from null.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SellerArticles(
                totalResults = totalResults ?: throw Util.missingProperty("totalResults",
                    "total_count", reader),
                articles = articles as List<Article>
            )
        } else {
            // Taken when articles never appeared: bit 1 stays set, so this constructor gives
            // articles its emptyList() default; the final null fills the marker parameter.
            val localConstructor: Constructor<SellerArticles> = this.constructorRef ?:
            SellerArticles::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                totalResults ?: throw Util.missingProperty("totalResults",
                    "total_count", reader),
                articles,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SellerArticles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_count")
        intAdapter.toJson(writer, value_.totalResults)
        writer.name("articles")
        articlesAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
}
