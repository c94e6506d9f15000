/*
 * Converts OpenQuestionAnswer objects to and from JSON objects with eight snake_case keys, using
 * Moshi. fromJson walks the object once, matches keys through options by index, parses each value
 * with a shared String or Boolean adapter, and clears one bit in mask for each key it finds. When
 * every key was seen it calls the primary constructor; otherwise it passes the mask to Kotlin's
 * default-argument constructor, found by reflection and cached in constructorRef, so absent
 * properties take their declared defaults. toJson writes all eight keys in a fixed order.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class OpenQuestionAnswerJsonAdapter(
    moshi: Moshi,
): JsonAdapter<OpenQuestionAnswer>() {
    /**
     * selectName returns the index of a key in this list, and the when branches in fromJson map
     * those indexes to properties, so reordering here requires reordering those branches and their
     * mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "time", "author", "is_question", "image_url", "article_id", "title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Requested for the primitive boolean type, matching the non-null isQuestion property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isQuestion")
    @Volatile
    private var constructorRef: Constructor<OpenQuestionAnswer>? = null

    override fun fromJson(reader: JsonReader): OpenQuestionAnswer {
        // Starts with all bits set; bit n is cleared when the key at options index n is read, so
        // any bit still set marks a property that should take its default.
        var mask = -1
        reader.beginObject()
        var id: String? = null
        var message: String? = null
        var time: String? = null
        var author: String? = null
        // Starts as false rather than null so that, when is_question is absent, the reflective
        // call can still unbox it into the primitive boolean parameter; the set mask bit means the
        // value is then ignored.
        var isQuestion: Boolean? = false
        var imageUrl: String? = null
        var articleId: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null fails with an error naming both the Kotlin and the
                    // JSON property names; a repeated key simply overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    isQuestion = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isQuestion", "is_question", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "article_id", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight properties were read, so the primary constructor can be used directly
        return if (mask == -256) OpenQuestionAnswer(
            id = id as String,
            message = message as String,
            time = time as String,
            author = author as String,
            isQuestion = isQuestion!!,
            imageUrl = imageUrl as String,
            articleId = articleId as String,
            title = title as String,
        ) else {
            // Missing properties fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: OpenQuestionAnswer::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Example: if only id and message were read, mask is -1 with bits 0x1 and 0x2 cleared,
            // which is -4, so the other six parameters use their defaults; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(id, message, time, author, isQuestion, imageUrl, articleId, title, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: OpenQuestionAnswer?) {
        // Null values are rejected here; wrapping this adapter with nullSafe handles them before
        // this method is reached.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("is_question")
        booleanAdapter.toJson(writer, value.isQuestion)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("article_id")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the length of the resulting text, so the builder never grows.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OpenQuestionAnswer").append(')')
    }
}
