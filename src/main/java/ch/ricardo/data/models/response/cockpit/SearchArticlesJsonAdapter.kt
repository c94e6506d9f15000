/*
 * Reads and writes SearchArticles as a JSON object with the keys total_count and articles.
 * fromJson matches each key against options and reads its value through the Int or List<Article>
 * adapter. It records in mask0 whether articles arrived, and that mask decides between the plain
 * constructor and a reflected constructor that applies defaults. toJson always writes both keys,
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

public class SearchArticlesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchArticles>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_count", "articles")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "totalResults")

    private val articlesAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
        "articles")

    /**
     * Looked up once by reflection and reused; two threads calling at the same time for the first
     * time may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<SearchArticles>? = null

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SearchArticles").append(')')
    }

    public override fun fromJson(reader: JsonReader): SearchArticles {
        var totalResults: Int? = null
        var articles: List<Article>? = null
        // All bits start set, meaning the defaulted parameter is still missing; reading articles
        // clears bit 1 (value 2), so -1 becomes 0xFFFFFFFD.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here, while a missing key is caught only after the loop.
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
        // -1 and 0xFFFFFFFD differ only in bit 1, so a match means articles was read and the cast
        // below never sees null.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SearchArticles(
                totalResults = totalResults ?: throw Util.missingProperty("totalResults",
                    "total_count", reader),
                articles = articles as List<Article>
            )
        } else {
            // Used when articles is absent: bit 1 is still set, so this constructor puts
            // emptyList() in its place; the trailing null fills the marker slot.
            val localConstructor: Constructor<SearchArticles> = this.constructorRef ?:
            SearchArticles::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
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

    public override fun toJson(writer: JsonWriter, value_: SearchArticles?) {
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
