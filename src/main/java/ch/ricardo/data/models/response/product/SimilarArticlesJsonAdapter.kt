/*
 * Converts SimilarArticles to and from a JSON object whose recommended_articles key holds a list
 * of Article objects, decoded by a list adapter from Moshi. Because the list has a Kotlin default,
 * fromJson records in a bit mask whether the key was present. It then chooses between the plain
 * constructor and Kotlin's synthetic defaults constructor, which it looks up reflectively once and
 * caches.
 */
package ch.ricardo.data.models.response.product

import ch.ricardo.data.models.response.search.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class SimilarArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<SimilarArticles>() {

    private val options: JsonReader.Options = JsonReader.Options.of("recommended_articles")

    private val listOfArticleAdapter: JsonAdapter<List<Article>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Article::class.java
        ), emptySet(), "similarArticles"
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; a race only
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SimilarArticles>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SimilarArticles)"

    override fun fromJson(reader: JsonReader): SimilarArticles = reader.run {
        beginObject()
        // Every bit starts set, meaning use the default, and reading the key clears bit 0, so an
        // object with the key leaves -0x2 while an empty object leaves -1.
        var mask: Int = -1
        var similarArticles: List<Article>? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // An explicit null is rejected rather than replaced by the empty-list default.
                    similarArticles = listOfArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "similarArticles", "recommended_articles", reader
                    )
                    mask = mask and -0x2
                }
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // With mask -1, the synthetic constructor receives a null list plus the mask, and the set
        // bit 0 makes Kotlin substitute emptyList().
        when (mask) {
            -0x2 -> SimilarArticles(
                similarArticles = similarArticles as List<Article>
            )
            else -> constructorRef?.run {
                newInstance(similarArticles, mask, null)
            } ?: SimilarArticles::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }.newInstance(similarArticles, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SimilarArticles?): Unit = with(
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    ) {
        writer.beginObject()
        writer.name("recommended_articles")
        listOfArticleAdapter.toJson(writer, similarArticles)
        writer.endObject()
    }
}
