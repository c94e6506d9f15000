/*
 * Converts Post to and from a JSON object with Moshi: fromJson collects each key into a nullable
 * local and builds Post after the object ends, while toJson writes all seven keys in a fixed
 * order. One String adapter and one Boolean adapter serve every field.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {
    /**
     * Index order here must match fromJson's when branches, from 0 for id through 6 for
     * is_blocked.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "text", "date", "user_id", "nickname", "is_public", "is_blocked"
    )
    private val stringAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, setOf<Annotation>(), "id")
    /**
     * Handles both is_public and is_blocked.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = 
        moshi.adapter(Boolean::class.java, setOf(), "public")

    override fun toString(): String = "GeneratedJsonAdapter(Post)"

    /**
     * A null Post is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Post?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("is_public")
        booleanAdapter.toJson(writer, value.public)
        writer.name("is_blocked")
        booleanAdapter.toJson(writer, value.blocked)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Post {
        var id: String? = null
        var text: String? = null
        var date: String? = null
        var userId: String? = null
        var nickname: String? = null
        // public_ holds is_public until the end and stays null only if that key never appeared.
        var public_: Boolean? = null
        var blocked: Boolean? = null
        reader.beginObject()
        // An explicit JSON null for any key throws at once through unexpectedNull, since no field
        // is optional; a JSON false still counts as a value.
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
            1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader)
            2 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                    "date", reader)
            3 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "user_id", reader)
            4 -> nickname = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("nickname", "nickname", reader)
            5 -> public_ = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("public_", "is_public", reader)
            6 -> blocked = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("blocked", "is_blocked", reader)
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // All seven fields must have appeared. The first absent one, checked in argument order
        // starting from id, throws missingProperty naming both the property and its JSON key.
        return Post(id = id ?: throw Util.missingProperty("id", "id", reader), text = text ?: throw
                Util.missingProperty("text", "text", reader), date = date ?: throw
                Util.missingProperty("date", "date", reader), userId = userId ?: throw
                Util.missingProperty("userId", "user_id", reader), nickname = nickname ?: throw
                Util.missingProperty("nickname", "nickname", reader), public = public_ ?: throw
                Util.missingProperty("public_", "is_public", reader), blocked = blocked ?: throw
                Util.missingProperty("blocked", "is_blocked", reader))
    }
}
