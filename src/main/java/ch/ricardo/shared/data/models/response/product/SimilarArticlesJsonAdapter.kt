/*
 * Maps SimilarArticles to and from a JSON object with a single recommended_articles key,
 * delegating each list element to an Article adapter obtained from Moshi.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class SimilarArticlesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimilarArticles>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recommended_articles")

    /**
     * The parameterized List<Article> type lets Moshi supply a list adapter that in turn uses the
     * Article adapter.
     */
    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java),
            kotlin.collections.emptySet(), "similarArticles")

    override fun fromJson(reader: JsonReader): SimilarArticles {
        var similarArticles: List<Article>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list is an error, while a missing key is not.
                0 -> similarArticles = listOfArticleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("similarArticles", "recommended_articles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key falls back to an empty list, matching the constructor default; for example
        // {} yields SimilarArticles with no articles.
        return SimilarArticles(
            similarArticles = similarArticles ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: SimilarArticles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // The key is always written, even for an empty list, so the output always holds a
        // recommended_articles array.
        writer.beginObject()
        writer.name("recommended_articles")
        listOfArticleAdapter.toJson(writer, value.similarArticles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SimilarArticles)"
}
