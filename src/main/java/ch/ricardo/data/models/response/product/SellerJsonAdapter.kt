/*
 * Converts Seller to and from a JSON object with snake_case keys. fromJson reads every recognised
 * key into a local nullable slot and builds Seller only after endObject, so required fields are
 * checked once every key has been seen. The delegate adapters come from the Moshi instance when
 * this adapter is constructed. toJson writes all seven keys in a fixed order.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class SellerJsonAdapter(moshi: Moshi) : JsonAdapter<Seller>() {

    /**
     * The key order here fixes the indices selectName returns, for example 0 for nickname, 2 for
     * user_id and 6 for profile_picture_url, so reordering it means renumbering the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nickname", "rating", "user_id", "city", "zip_code", "country", "profile_picture_url"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nickname")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "rating")

    private val profilePictureUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profilePictureUrl")

    override fun toString(): String = "GeneratedJsonAdapter(Seller)"

    override fun fromJson(reader: JsonReader): Seller = reader.run {
        beginObject()
        var nickname: String? = null
        var rating: BigDecimal? = null
        var userId: String? = null
        var city: String? = null
        var zipCode: String? = null
        var country: String? = null
        var profilePictureUrl: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // A required key that is present with a null value fails here at once, while an
                // absent one fails later at construction; if a key repeats, the last value wins.
                0 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nickname", "nickname", reader
                )
                // An explicit null and an absent rating both end as null, so the two cases cannot
                // be told apart after parsing.
                1 -> rating = bigDecimalAdapter.fromJson(reader)
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId", "user_id", reader
                )
                3 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "city", "city", reader
                )
                4 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zipCode", "zip_code", reader
                )
                5 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "country", "country", reader
                )
                6 -> profilePictureUrl = profilePictureUrlAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to leave the reader on the next key.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Required values still null here never appeared in the JSON; for example, an object
        // without user_id fails with a missing-property error naming both userId and user_id.
        Seller(
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            rating = rating,
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zip_code", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            profilePictureUrl = profilePictureUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Seller?): Unit = with(
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    ) {
        writer.beginObject()
        writer.name("nickname")
        stringAdapter.toJson(writer, nickname)
        writer.name("rating")
        bigDecimalAdapter.toJson(writer, rating)
        writer.name("user_id")
        stringAdapter.toJson(writer, userId)
        writer.name("city")
        stringAdapter.toJson(writer, city)
        writer.name("zip_code")
        stringAdapter.toJson(writer, zipCode)
        writer.name("country")
        stringAdapter.toJson(writer, country)
        writer.name("profile_picture_url")
        profilePictureUrlAdapter.toJson(writer, profilePictureUrl)
        writer.endObject()
    }
}
