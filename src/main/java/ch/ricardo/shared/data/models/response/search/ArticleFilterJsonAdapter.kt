/*
 * Converts ArticleFilter to and from JSON through Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed options table by index and decodes every value with one shared
 * String adapter. It builds the object only after the whole JSON object has been read. toJson
 * writes the same three keys back in a fixed order. A null value or an absent key fails with an
 * exception naming both the Kotlin property and the JSON key.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleFilterJsonAdapter(moshi: Moshi): JsonAdapter<ArticleFilter>() {

    private val options = JsonReader.Options.of(
        // JSON names, matched by their index in fromJson.
        "article_id",  // 0 -> id
        "title",  // 1 -> title
        "thumbnail_url" // 2 -> thumbnailUrl
    )

    // Holds an instance of the Moshi adapter that can be used to convert a JSON
    // value to a String and back.
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Each local stays null until its key is read, so a key that appears twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): ArticleFilter {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var thumbnailUrl: String? = null

        // Reads the fields from the JSON and stores them in the corresponding
        // nullable variables defined above.
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which sends it to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "article_id", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnailUrl", "thumbnail_url", reader)
                }
                -1 -> {
                    // Skips unknown fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This runs after endObject, so a key is reported missing only when it was absent from the
        // whole object.
        return ArticleFilter(
        id = id ?: throw Util.missingProperty("id", "article_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty("thumbnailUrl", "thumbnail_url", reader)
        )
    }

    /**
     * Plain null is rejected here, so a nullable value needs the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer,value_.title)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer,value_.thumbnailUrl)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of "GeneratedJsonAdapter(ArticleFilter)": 20
     * characters plus 2 parentheses plus 13 characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(ArticleFilter)")
    }
}
