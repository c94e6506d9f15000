/*
 * Converts between JSON objects and SpecialListing with Moshi. fromJson matches keys through
 * options, and mask0 records whether "articles" was read. If it was, the primary constructor is
 * called; if not, a cached reflective constructor applies the empty-list default. toJson writes
 * total_count then articles.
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

class SpecialListingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SpecialListing>() {
  /**
   * Index 0 is total_count and 1 is articles, matching the branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_count", "articles")

  private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalCount")

  private val articlesAdapter: JsonAdapter<List<Article>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  /**
   * The constructor lookup result is cached and volatile, so threads share one lookup after it is
   * first published.
   */
  @Volatile
  private var cachedConstructor: Constructor<SpecialListing>? = null

  override fun fromJson(reader: JsonReader): SpecialListing {
    // Bit 1 stands for articles, the second constructor parameter; -1 means no value has been seen
    // yet.
    var mask0 = -1
    var totalCount: Int? = null
    var articles: List<Article>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null total_count is rejected at once, since the field is a non-null Int.
        0 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalCount", "total_count", reader)
        1 -> {
          articles = articlesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("articles", "articles", reader)
          // For example, -1 and 0xfffffffd gives 0xfffffffd, which selects the direct constructor
          // below.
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
    // Reached when articles was present, whatever other keys were skipped.
    if (mask0 == 0xfffffffd.toInt()) {
      return SpecialListing(
          totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count",
              reader),
          articles = articles!!
      )
    } else {
      // The parameters are the Int count, the list, the mask Int and Moshi's marker type.
      val localConstructor = cachedConstructor
          ?: SpecialListing::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.cachedConstructor = it }
      // The set bit 1 in mask0 makes the constructor ignore the null articles argument and use
      // emptyList().
      val instance = localConstructor.newInstance(
          totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
          articles,
          mask0,
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value: SpecialListing?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_count")
    totalCountAdapter.toJson(writer, value.totalCount)
    writer.name("articles")
    articlesAdapter.toJson(writer, value.articles)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SpecialListing").append(')') }
}
