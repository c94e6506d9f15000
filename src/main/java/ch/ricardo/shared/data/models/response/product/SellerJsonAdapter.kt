/*
 * Reads and writes Seller as a JSON object with snake_case keys for userId, zipCode and
 * profilePictureUrl. fromJson accepts keys in any order and dispatches each by its index in
 * options into a nullable local. Only after endObject does it check that all five required strings
 * were present. One string adapter serves all five required fields, while rating and
 * profilePictureUrl use adapters whose null results are kept. toJson writes all seven keys in a
 * fixed order, nulls included.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class SellerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Seller>() {
    /**
     * Indices 0 to 6 here must match the when branches in fromJson; reordering this list without
     * changing them would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nickname", "rating",
            "user_id", "city", "zip_code", "country", "profile_picture_url")

    /**
     * Shared by nickname, user_id, city, zip_code and country, each of which rejects a null
     * result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "nickname")

    /**
     * A JSON null or absent rating leaves rating null without error.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> =
            moshi.adapter(BigDecimal::class.java, kotlin.collections.emptySet(), "rating")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "profilePictureUrl")

    override fun fromJson(reader: JsonReader): Seller {
        var nickname: String? = null
        var rating: BigDecimal? = null
        var userId: String? = null
        var city: String? = null
        var zipCode: String? = null
        var country: String? = null
        var profilePictureUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
                        "nickname", reader)
                1 -> rating = bigDecimalAdapter.fromJson(reader)
                // Error messages name both the Kotlin property userId and the JSON key user_id.
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                3 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
                        reader)
                4 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode",
                        "zip_code", reader)
                5 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)
                6 -> profilePictureUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a payload with nickname, user_id, city and country but no zip_code gets through
        // the loop and then fails here on zipCode, whereas a missing rating or profile_picture_url
        // is accepted.
        return Seller(
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            rating = rating,
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zip_code", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            profilePictureUrl = profilePictureUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Seller?) {
        // Throws rather than writing null; callers that need nullable output wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("rating")
        bigDecimalAdapter.toJson(writer, value.rating)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("zip_code")
        stringAdapter.toJson(writer, value.zipCode)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("profile_picture_url")
        nullableStringAdapter.toJson(writer, value.profilePictureUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Seller)"
}
