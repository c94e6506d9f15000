/*
 * Converts between JSON objects and RecommendedArticlesResponse with Moshi. fromJson reads keys
 * through options into locals and tracks in mask0 whether "articles" appeared. It then builds the
 * object with the primary constructor, or with a reflectively found defaults constructor that
 * fills in articles. toJson always writes title, article_id and articles in that order.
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

class RecommendedArticlesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendedArticlesResponse>() {
  /**
   * selectName returns the position in this list: 0 title, 1 article_id, 2 articles, or -1 for
   * unknown keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "article_id",
      "articles")

  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val articleIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleId")

  private val articlesAdapter: JsonAdapter<List<Article>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  /**
   * Found at most once per adapter in the common case and reused; volatile publishes it across
   * threads.
   */
  @Volatile
  private var cachedConstructor: Constructor<RecommendedArticlesResponse>? = null

  override fun fromJson(reader: JsonReader): RecommendedArticlesResponse {
    // Bit 2 stands for articles, the third constructor parameter; it stays set while that key is
    // absent.
    var mask0 = -1
    var title: String? = null
    var articleId: String? = null
    var articles: List<Article>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader)
        // An explicit null for article_id fails immediately, while an absent key fails only when
        // the object is built.
        1 -> articleId = articleIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleId", "article_id", reader)
        2 -> {
          articles = articlesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("articles", "articles", reader)
          // For example, -1 and 0xfffffffb gives 0xfffffffb, so the check after the loop takes the
          // direct path.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Here all three values come from JSON, so no defaults are needed.
    if (mask0 == 0xfffffffb.toInt()) {
      return RecommendedArticlesResponse(
          title = title,
          articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
          articles = articles!!
      )
    } else {
      // The parameter list is the three fields, the mask Int and Moshi's marker type.
      val localConstructor = cachedConstructor
          ?: RecommendedArticlesResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.cachedConstructor = it }
      // The mask arrives with bit 2 set, so the constructor substitutes the declared empty-list
      // default for articles.
      val instance = localConstructor.newInstance(
          title,
          articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
          articles,
          mask0,
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value: RecommendedArticlesResponse?) {
    // The message tells callers to wrap this adapter with nullSafe() to write nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("article_id")
    articleIdAdapter.toJson(writer, value.articleId)
    writer.name("articles")
    articlesAdapter.toJson(writer, value.articles)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RecommendedArticlesResponse").append(')') }
}
