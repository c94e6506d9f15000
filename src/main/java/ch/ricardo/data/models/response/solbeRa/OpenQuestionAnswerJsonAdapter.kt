/*
 * Converts OpenQuestionAnswer to and from a JSON object with eight keys, using one string adapter
 * and one boolean adapter obtained from Moshi. fromJson records each key it reads by clearing that
 * property's bit in a mask, so no key is required, but an explicit null still fails. When all
 * eight keys were read the normal constructor is called; otherwise a cached reflective constructor
 * applies the declared defaults for the bits left set. toJson writes every property back under the
 * same keys.
 */
package ch.ricardo.data.models.response.solbeRa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenQuestionAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpenQuestionAnswer>() {
    /**
     * Positions 0 to 7 here match both the branches in fromJson and the constructor parameter
     * order, so bit n of the mask belongs to entry n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "message",
        "time",
        "author",
        "is_question",
        "image_url",
        "article_id",
        "title"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Built for the primitive boolean type, so a JSON null reaches the unexpectedNull check below
     * instead of being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isQuestion")

    /**
     * Caches the default-aware constructor after the first lookup; volatile publishes it to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OpenQuestionAnswer>? = null

    override fun fromJson(reader: JsonReader): OpenQuestionAnswer {
        // Starts as false rather than null. When is_question is absent, the boxed value passed to
        // the reflective constructor for the primitive boolean parameter is then not null, which
        // newInstance would reject.
        var isQuestion: Boolean? = false
        // All bits start set, and each branch below clears the bit of the property it reads.
        var mask: Int = -1
        return reader.run {
            beginObject()
            var id: String? = null
            var message: String? = null
            var time: String? = null
            var author: String? = null
            var imageUrl: String? = null
            var articleId: String? = null
            var title: String? = null
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                        // Clears bit 0; the other branches clear bits 1 to 7 in the same way.
                        mask = mask.and(0xfffffffe.toInt())
                    }
                    1 -> {
                        message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                        mask = mask.and(0xfffffffd.toInt())
                    }
                    2 -> {
                        time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                        mask = mask.and(0xfffffffb.toInt())
                    }
                    3 -> {
                        author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                        mask = mask.and(0xfffffff7.toInt())
                    }
                    4 -> {
                        isQuestion = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isQuestion", "is_question", reader)
                        mask = mask.and(0xffffffef.toInt())
                    }
                    5 -> {
                        imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                        mask = mask.and(0xffffffdf.toInt())
                    }
                    6 -> {
                        articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "article_id", reader)
                        mask = mask.and(0xffffffbf.toInt())
                    }
                    7 -> {
                        title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                        mask = mask.and(0xffffff7f.toInt())
                    }
                }
            }
            endObject()
            // 0xffffff00 means bits 0 to 7 are all clear, so every key was read and the casts and
            // isQuestion!! cannot meet null.
            if (mask == 0xffffff00.toInt()) {
                OpenQuestionAnswer(
                    id as String,
                    message as String,
                    time as String,
                    author as String,
                    isQuestion!!,
                    imageUrl as String,
                    articleId as String,
                    title as String
                )
            } else {
                // Reached when any key is missing. For example, if only id and title were read,
                // 0xffffffff and 0xfffffffe and 0xffffff7f gives 0xffffff7e. Bits 1 to 6 stay set,
                // so message, time, author, isQuestion, imageUrl and articleId take their
                // defaults.
                val localConstructor = constructorRef
                    ?: OpenQuestionAnswer::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // Absent strings go in as null, and the flagged default parameters replace them;
                // the trailing null fills the marker slot.
                localConstructor.newInstance(id, message, time, author, isQuestion, imageUrl, articleId, title, mask, null)
            }
        }
    }

    /**
     * Fails on a null value; otherwise writes all eight properties, including those that still
     * hold defaults.
     */
    override fun toJson(writer: JsonWriter, value: OpenQuestionAnswer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value.id)
            name("message")
            stringAdapter.toJson(this, value.message)
            name("time")
            stringAdapter.toJson(this, value.time)
            name("author")
            stringAdapter.toJson(this, value.author)
            name("is_question")
            booleanAdapter.toJson(this, value.isQuestion)
            name("image_url")
            stringAdapter.toJson(this, value.imageUrl)
            name("article_id")
            stringAdapter.toJson(this, value.articleId)
            name("title")
            stringAdapter.toJson(this, value.title)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(OpenQuestionAnswer)"
}
