/*
 * Converts between JSON objects and NearbyArticles with Moshi. fromJson matches each key against
 * options, hands the value to a child adapter and notes in mask0 whether "articles" arrived. Once
 * the object closes, it calls either the primary constructor or a cached defaults constructor.
 * toJson writes all four keys in fixed order through the same child adapters.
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

class NearbyArticlesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearbyArticles>() {
  /**
   * The key order here fixes the indexes that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_count", "city",
      "zip_code", "articles")

  private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalCount")

  /**
   * Also reads and writes zip_code, since both fields are nullable strings.
   */
  private val cityAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "city")

  private val articlesAdapter: JsonAdapter<List<Article>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  /**
   * Volatile so that a constructor looked up by one thread is seen by others; a race only repeats
   * the same lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<NearbyArticles>? = null

  override fun fromJson(reader: JsonReader): NearbyArticles {
    // All bits start set, and a set bit marks a parameter still needing its default; only bit 3
    // (articles) is ever cleared.
    var mask0 = -1
    var totalCount: Int? = null
    var city: String? = null
    var zipCode: String? = null
    var articles: List<Article>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while a missing key fails after
        // the loop with missingProperty.
        0 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalCount", "total_count", reader)
        1 -> city = cityAdapter.fromJson(reader)
        2 -> zipCode = cityAdapter.fromJson(reader)
        3 -> {
          articles = articlesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("articles", "articles", reader)
          // For example, -1 and 0xfffffff7 gives 0xfffffff7, recording that articles was supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when articles was read, so the primary constructor can be called directly.
    if (mask0 == 0xfffffff7.toInt()) {
      return NearbyArticles(
          totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count",
              reader),
          city = city,
          zipCode = zipCode,
          articles = articles!!
      )
    } else {
      // The signature is the four fields, then the mask Int and Moshi's marker type.
      val localConstructor = cachedConstructor
          ?: NearbyArticles::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.cachedConstructor = it }
      // With mask0 still -1, bit 3 tells the constructor to use the declared default for articles;
      // null fills the marker slot.
      val instance = localConstructor.newInstance(
          totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
          city,
          zipCode,
          articles,
          mask0,
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value: NearbyArticles?) {
    // Only non-null values are accepted; nullable callers wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_count")
    totalCountAdapter.toJson(writer, value.totalCount)
    writer.name("city")
    cityAdapter.toJson(writer, value.city)
    writer.name("zip_code")
    cityAdapter.toJson(writer, value.zipCode)
    writer.name("articles")
    articlesAdapter.toJson(writer, value.articles)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NearbyArticles").append(')') }
}
