/*
 * Maps SaveArticleRequest to and from a JSON object with the single key article_id. The Kotlin
 * property is articleId, so every error reports both names: the property first, then the JSON key.
 * Unknown keys are skipped, a null or missing article_id throws, and toJson rejects a null value.
 */
package ch.ricardo.article.saved.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SaveArticleRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveArticleRequest>() {
  /**
   * Only article_id is recognised; the camel-case key articleId would be skipped as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleId")

  public override fun fromJson(reader: JsonReader): SaveArticleRequest {
    var articleId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The unexpectedNull arguments give the property name, then the JSON name, so messages
        // show both spellings.
        0 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
            "article_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} reaches this point with articleId still null and throws missingProperty for
    // article_id.
    return SaveArticleRequest(
        articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SaveArticleRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_id")
    stringAdapter.toJson(writer, value.articleId)
    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 + 18 + 1.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SaveArticleRequest").append(')') }
}
