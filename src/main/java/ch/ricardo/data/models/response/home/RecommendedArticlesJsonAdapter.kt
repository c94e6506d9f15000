/*
 * Converts RecommendedArticles to and from JSON using the title and articles keys, skipping any
 * others. Only articles has a default, so the bit mask tracks just that field. When articles is
 * present the plain constructor runs; otherwise the cached reflective defaults constructor
 * supplies an empty list. toJson writes both keys every time.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for RecommendedArticles.
 */
class RecommendedArticlesJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<RecommendedArticles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "articles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Built for List<Article> so each element goes through whatever Article adapter the Moshi
   * instance provides.
   */
  private val articleListAdapter: JsonAdapter<List<Article>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  @Volatile
  private var recommendedArticlesConstructor: Constructor<RecommendedArticles>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RecommendedArticles)"

  override fun fromJson(reader: JsonReader): RecommendedArticles {
    // Bit 1 stands for articles; title has no default and so needs no bit.
    var mask0 = -1
    var title: String? = null
    var articles: List<Article>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike articles, title takes the adapter's result without a null check, so a JSON null
        // stays null, and an absent key also leaves it null.
        0 -> title = stringAdapter.fromJson(reader)
        1 -> {
            articles = articleListAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("articles", "articles", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffffd means bit 1 was cleared, so articles was read; if the key is missing, mask0 stays
    // -1 and the else branch lets the emptyList() default apply.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecommendedArticles(
          title = title,
          articles = articles as List<Article>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RecommendedArticles> =
          this.recommendedArticlesConstructor ?:
          RecommendedArticles::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.recommendedArticlesConstructor = it }
      // Arguments follow the declared order: title, then articles (null when absent and ignored
      // because its mask bit is set), then the mask, then the marker.
      localConstructor.newInstance(
          title,
          articles,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RecommendedArticles?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, even when title is null or articles is the empty default.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("articles")
    articleListAdapter.toJson(writer, value.articles)
    writer.endObject()
  }
}
