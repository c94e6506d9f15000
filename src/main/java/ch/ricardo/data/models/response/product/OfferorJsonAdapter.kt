/*
 * Converts Offeror to and from a JSON object with Moshi. fromJson reads keys in any order into
 * local variables and builds the object only after the closing brace, so the required user_id and
 * nickname can be checked once every key has been seen.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OfferorJsonAdapter(moshi: Moshi) : JsonAdapter<Offeror>() {
    /**
     * Key positions here are the indices matched by fromJson's when branches, so reordering this
     * list without changing the branches would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "nickname", "rating", "profile_picture_url"
    )
    private val userIdAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, setOf<Annotation>(), "userId")
    /**
     * Serves rating and profile_picture_url, whose values may be JSON null; userIdAdapter serves
     * both required strings.
     */
    private val ratingAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, setOf(), "rating")  

    override fun toString(): String = "GeneratedJsonAdapter(Offeror)"

    override fun toJson(writer: JsonWriter, value: Offeror?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        userIdAdapter.toJson(writer, value.userId)
        writer.name("nickname")
        userIdAdapter.toJson(writer, value.nickname)
        writer.name("rating")
        ratingAdapter.toJson(writer, value.rating)
        writer.name("profile_picture_url")
        ratingAdapter.toJson(writer, value.profilePictureUrl)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Offeror {
        var userId: String? = null
        var nickname: String? = null
        var rating: String? = null
        var profilePictureUrl: String? = null
        reader.beginObject()
        // Unknown keys give -1 and are skipped along with their values; a repeated key overwrites
        // the earlier value.
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> userId = userIdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("userId", "user_id", reader)
            1 -> nickname = userIdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("nickname", "nickname", reader)
            2 -> rating = ratingAdapter.fromJson(reader)
            3 -> profilePictureUrl = ratingAdapter.fromJson(reader)
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Example: {"user_id":"7","nickname":"ann"} yields null rating and profilePictureUrl,
        // while leaving out nickname throws here.
        return Offeror(userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            rating = rating,
            profilePictureUrl = profilePictureUrl)
    }
}
