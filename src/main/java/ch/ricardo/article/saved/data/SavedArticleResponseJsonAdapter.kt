/*
 * Converts SavedArticleResponse to and from JSON with the keys saved_articles, page, page_size and
 * total_count. fromJson reads the keys in any order into nullable locals. Article parsing is
 * delegated to whatever adapter Moshi supplies for Article, and one int adapter serves the three
 * numeric fields. The result is built only after endObject, so a missing key throws there, while a
 * null value throws as soon as it is read. toJson writes the four keys in a fixed order and
 * refuses a null value.
 */
package ch.ricardo.article.saved.data

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SavedArticleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SavedArticleResponse>() {
  /**
   * selectName maps these keys to 0 through 3 in this order; each JSON key differs from its Kotlin
   * property except page.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("saved_articles", "page", "page_size", "total_count")

  /**
   * The element adapter for Article comes from the Moshi instance, so how each article parses
   * depends on what is registered there.
   */
  private val listOfArticleAdapter: JsonAdapter<List<Article>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  /**
   * Shared by page, pageSize and totalCount; the field name page only labels error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "page")

  /**
   * Each local stays null until its key is read, which is how absence is told apart from a value.
   */
  public override fun fromJson(reader: JsonReader): SavedArticleResponse {
    var articles: List<Article>? = null
    var page: Int? = null
    var pageSize: Int? = null
    var totalCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array gives an empty list and is accepted; only JSON null throws here.
        0 -> articles = listOfArticleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articles", "saved_articles", reader)
        1 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        2 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "page_size", reader)
        3 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "total_count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"saved_articles":[],"page":1,"page_size":20} gets this far and then throws
    // missingProperty for totalCount/total_count.
    return SavedArticleResponse(
        articles = articles ?: throw Util.missingProperty("articles", "saved_articles", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader)
    )
  }

  /**
   * Writes the JSON key names rather than the Kotlin names, so the output can be read back by
   * fromJson.
   */
  public override fun toJson(writer: JsonWriter, value: SavedArticleResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("saved_articles")
    listOfArticleAdapter.toJson(writer, value.articles)
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value.pageSize)
    writer.name("total_count")
    intAdapter.toJson(writer, value.totalCount)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 + 20 + 1.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SavedArticleResponse").append(')') }
}
