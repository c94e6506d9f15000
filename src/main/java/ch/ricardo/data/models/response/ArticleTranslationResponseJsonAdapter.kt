/*
 * Converts ArticleTranslationResponse to and from a JSON object with the keys title, subtitle and
 * description. fromJson reads the keys in any order into local variables and skips unknown keys.
 * It then checks that title and description were present before building the data class. toJson
 * writes the three keys in a fixed order. The String adapters are resolved from the Moshi instance
 * once, in the constructor, and reused on every call.
 */
package ch.ricardo.data.models.response

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

import java.util.Objects

class ArticleTranslationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleTranslationResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(ArticleTranslationResponse)"
    /**
     * Option indices 0, 1 and 2 map to the when branches in fromJson, so the order here must match
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "description")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val subtitleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitle")
    
    override fun fromJson(reader: JsonReader): ArticleTranslationResponse {
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    // An explicit JSON null for title fails here, while an absent title is caught
                    // only after the loop.
                    if (title == null)
                        throw Util.unexpectedNull("title", "title", reader)
                }
                1 ->
                    subtitle = subtitleAdapter.fromJson(reader)
                2 -> {
                    description = titleAdapter.fromJson(reader)
                    if (description == null)
                        throw Util.unexpectedNull("description", "description", reader)
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been consumed.
        if (title == null)
            throw Util.missingProperty("title", "title", reader)
        if (description == null)
            throw Util.missingProperty("description", "description", reader)
        return ArticleTranslationResponse(
                title = title,
                subtitle = subtitle,
                description = description
        )
    }
    override fun toJson(writer: JsonWriter, value: ArticleTranslationResponse?) {
        val response = Objects.requireNonNull<ArticleTranslationResponse>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, response.title)
        writer.name("subtitle")
        subtitleAdapter.toJson(writer, response.subtitle)
        writer.name("description")
        titleAdapter.toJson(writer, response.description)
        writer.endObject()
    }
}
