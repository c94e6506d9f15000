/*
 * Reads and writes Offeror as a JSON object keyed by snake_case names. fromJson collects each
 * known key into a nullable local, skips unknown keys, and then builds the object. It throws when
 * a required key is missing or explicitly null. toJson writes all four keys in a fixed order
 * through two shared string adapters.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Offeror>() {

    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * 0 to 3 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "nickname",
        "rating",
        "profile_picture_url"
    )

    /**
     * Also serves nickname, because both required fields are plain strings.
     */
    private val userIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "userId"
    )
    /**
     * Serves both optional fields, rating and profilePictureUrl; a JSON null read through it is
     * kept as null.
     */
    private val ratingAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "rating"
    )

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(Offeror)": 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Offeror").append(')')
    }

    override fun fromJson(reader: JsonReader): Offeror {
        // The locals start as null so that, after the loop, a key that never appeared can be told
        // apart from one that was read.
        var userId: String? = null
        var nickname: String? = null
        var rating: String? = null
        var profilePictureUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null under user_id fails at once, and the error names both the
                // Kotlin and the JSON name.
                0 -> userId = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId",
                    "user_id", reader
                )
                1 -> nickname = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nickname",
                    "nickname", reader
                )
                2 -> rating = ratingAdapter.fromJson(reader)
                3 -> profilePictureUrl = ratingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys have both their name and value skipped, so the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If a key repeats, the last value read wins; absent optional fields stay null.
        return Offeror(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            rating = rating,
            profilePictureUrl = profilePictureUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Offeror?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // Nullable fields are still written as keys, with whatever ratingAdapter emits for null.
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
}
