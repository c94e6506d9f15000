/*
 * Converts ProductTranslationResponse to and from JSON while keeping the Kotlin defaults for
 * subtitle and questionsAnswers. fromJson collects each known key into a nullable local and
 * records in mask0 which defaultable fields appeared. If both appeared, it calls the primary
 * constructor. Otherwise it calls the synthetic defaults constructor by reflection, so Kotlin
 * fills in the missing values. That constructor is cached in constructorRef after its first
 * lookup, and toJson writes all six keys in a fixed order.
 */
package ch.ricardo.data.models.response.translation

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ProductTranslationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductTranslationResponse>() {
  /**
   * Order must match the branch indices 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id", "title", "subtitle", "description",
      "language", "questions_and_answers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  /**
   * The adapter is requested for MutableMap<String, String>, and fromJson rejects a JSON null for
   * the whole map.
   */
  private val mapStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(
      MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "questionsAnswers")

  @Volatile
  private var constructorRef: Constructor<ProductTranslationResponse>? = null

  override fun fromJson(reader: JsonReader): ProductTranslationResponse {
    var articleId: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var language: String? = null
    var questionsAnswers: Map<String, String>? = null
    // All bits start set, meaning "use the default". A bit is cleared when its key is read, and
    // bit positions equal the parameter index: subtitle is 2 and questionsAnswers is 5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleId", "article_id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          // An explicit null is accepted and still clears bit 2, so it counts as supplied.
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        4 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        5 -> {
          questionsAnswers = mapStringStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionsAnswers", "questions_and_answers", reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -37 is -1 with bits 4 and 32 cleared, so both optional keys were present and no defaults are
    // needed; questionsAnswers is then known to be non-null.
    if (mask0 == -37) {
      return ProductTranslationResponse(
          articleId = articleId ?: throw Util.missingProperty("articleId", "article_id",
              reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitle = subtitle,
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          language = language ?: throw Util.missingProperty("language", "language", reader),
          questionsAnswers = questionsAnswers as Map<String, String>
      )
    } else {
      // Example: with only subtitle present, mask0 is -5 and bit 5 is still set, so this path runs
      // and the constructor substitutes emptyMap for questionsAnswers.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ProductTranslationResponse> =
          this.constructorRef ?:
          ProductTranslationResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are still checked here; the trailing mask and null marker are the extra
      // parameters the synthetic constructor takes after the six properties.
      return localConstructor.newInstance(
          articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle,
          description ?: throw Util.missingProperty("description", "description", reader),
          language ?: throw Util.missingProperty("language", "language", reader),
          questionsAnswers,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProductTranslationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_id")
    stringAdapter.toJson(writer, value_.articleId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("questions_and_answers")
    mapStringStringAdapter.toJson(writer, value_.questionsAnswers)
    writer.endObject()
  }

  /**
   * 48 is the exact length: 21 prefix characters, 26 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ProductTranslationResponse").append(')') }
}
