/*
 * Reads and writes SellerInfo as a JSON object with four snake_case keys. fromJson collects each
 * key into a nullable local and throws if a required field is missing or null. It then calls the
 * SellerInfo constructor directly, because no field has a default. toJson writes the four keys
 * back in a fixed order using the same adapters.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SellerInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SellerInfo>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so the order must stay in step
     * with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "seller_id",
            "seller_username",
            "articles_count",
            "profile_picture_url",
        )

    /**
     * One non-null String adapter serves both sellerId and nickname, and the name passed here does
     * not limit it to seller_id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sellerId",
        )

    private val totalCountAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalCount",
        )

    private val profilePictureUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "profilePictureUrl",
        )

    /**
     * Key order in the input does not matter. Unknown keys are skipped, and a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): SellerInfo {
        reader.beginObject()
        var sellerId: String? = null
        var nickname: String? = null
        var totalCount: Int? = null
        var profilePictureUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key throws at once, naming both the
                // property and the JSON key.
                0 -> sellerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sellerId",
                    "seller_id",
                    reader,
                )
                1 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nickname",
                    "seller_username",
                    reader,
                )
                2 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalCount",
                    "articles_count",
                    reader,
                )
                // A null or absent picture URL leaves profilePictureUrl null without error.
                3 -> profilePictureUrl = profilePictureUrlAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required keys that never appeared are reported here, after endObject, so the first
        // missing one in argument order is the one named in the error.
        return SellerInfo(
            sellerId = sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
            nickname = nickname ?: throw Util.missingProperty("nickname", "seller_username", reader),
            totalCount = totalCount ?: throw Util.missingProperty("totalCount", "articles_count", reader),
            profilePictureUrl = profilePictureUrl,
        )
    }

    /**
     * A null value throws, and the keys are always written in the same fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: SellerInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seller_id")
        stringAdapter.toJson(writer, value_.sellerId)
        writer.name("seller_username")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("articles_count")
        totalCountAdapter.toJson(writer, value_.totalCount)
        writer.name("profile_picture_url")
        profilePictureUrlAdapter.toJson(writer, value_.profilePictureUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SellerInfo)"
}
