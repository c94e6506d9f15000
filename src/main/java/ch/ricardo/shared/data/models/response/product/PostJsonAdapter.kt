/*
 * Reads a JSON object into a Post and writes a Post back under the same eight snake_case keys. The
 * options table fixes each key's index, fromJson routes each index returned by selectName into a
 * local variable, and the Post is built only after the whole object has been read. One String
 * adapter and one Boolean adapter serve both directions, and both are taken from the Moshi
 * instance at construction.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {
    /**
     * A key's position here is its branch number in fromJson's when, so a new key must be appended
     * together with a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("id", "text", "date", "user_id", "nickname", "is_public", "is_blocked", "language"))

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "public")

    /**
     * The locals make the order of keys in the input irrelevant, and a repeated key overwrites the
     * earlier value. Every field is required: a JSON null throws at once via unexpectedNull, and
     * an absent key throws via missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): Post {
        reader.beginObject()
        var id: String? = null
        var text: String? = null
        var date: String? = null
        var userId: String? = null
        var nickname: String? = null
        var public: Boolean? = null
        var blocked: Boolean? = null
        var language: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                2 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                }
                4 -> {
                    nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                }
                5 -> {
                    public = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public_", "is_public", reader)
                }
                6 -> {
                    blocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocked", "is_blocked", reader)
                }
                7 -> {
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                }
            }
        }
        reader.endObject()
        // The fields are checked in constructor order, so {"id":"7","text":"hi"} fails on date,
        // the first absent field.
        return Post(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                date = date ?: throw Util.missingProperty("date", "date", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
                public = public ?: throw Util.missingProperty("public_", "is_public", reader),
                blocked = blocked ?: throw Util.missingProperty("blocked", "is_blocked", reader),
                language = language ?: throw Util.missingProperty("language", "language", reader))
    }

    /**
     * Throws on a null Post; callers that must write null wrap this adapter with nullSafe(). Keys
     * are written in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: Post?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("is_public")
        booleanAdapter.toJson(writer, value_.public)
        writer.name("is_blocked")
        booleanAdapter.toJson(writer, value_.blocked)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, for debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Post)"
    }
}
