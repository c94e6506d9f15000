/*
 * Converts a SaveArticleRequest to and from a JSON object holding one string under article_id,
 * using Moshi's String adapter for the value. Unknown keys are skipped when reading. fromJson
 * throws if article_id is absent or null, and toJson throws on a null request instead of writing
 * JSON null.
 */
package ch.ricardo.data.models.request.cockpit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveArticleRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveArticleRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article_id")

  private val articleIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleId")

  public override fun fromJson(reader: JsonReader): SaveArticleRequest {
    var articleId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unmatched names return -1 unconsumed, so the name is skipped before its value. If
      // article_id repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> articleId = articleIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
            "article_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveArticleRequest(
        articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SaveArticleRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_id")
    articleIdAdapter.toJson(writer, value.articleId)
    writer.endObject()
  }

  /**
   * 40 is the exact length: a 21-character prefix, an 18-character name and the closing bracket.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SaveArticleRequest").append(')') }
}
