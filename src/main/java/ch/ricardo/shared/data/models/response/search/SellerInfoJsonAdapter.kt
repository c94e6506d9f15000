/*
 * Converts SellerInfo to and from JSON objects with the Moshi streaming reader and writer. The
 * constructor resolves a String adapter, an Int adapter and a nullable String adapter from the
 * given Moshi, and both reading and writing hand each field to one of them. Reading collects
 * fields into nullable locals in any key order. It builds the object only after the closing brace
 * is consumed, and fails if any required field is missing. Writing emits all four keys in a fixed
 * order.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SellerInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SellerInfo>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0 to 3 must stay
   * in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("seller_id", "seller_username",
      "articles_count", "profile_picture_url")

  /**
   * This adapter also reads and writes seller_username, since both fields are non-null Strings.
   */
  private val sellerIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sellerId")

  private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "totalCount")

  private val profilePictureUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "profilePictureUrl")

  /**
   * A repeated key overwrites the earlier value, so the last occurrence wins. Keys absent from the
   * input stay null and are caught after endObject.
   */
  override fun fromJson(reader: JsonReader): SellerInfo {
    var sellerId: String? = null
    var nickname: String? = null
    var totalCount: Int? = null
    var profilePictureUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sellerId = sellerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerId",
            "seller_id", reader)

        1 -> nickname = sellerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
            "seller_username", reader)

        2 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "totalCount", "articles_count", reader)

        // There is no null check here, so whatever the adapter returns is stored as is, and an
        // absent key leaves the URL null.
        3 -> profilePictureUrl = profilePictureUrlAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SellerInfo(
        sellerId = sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "seller_username", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "articles_count",
            reader),
        profilePictureUrl = profilePictureUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: SellerInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("seller_id")
    sellerIdAdapter.toJson(writer, value.sellerId)

    writer.name("seller_username")
    sellerIdAdapter.toJson(writer, value.nickname)

    writer.name("articles_count")
    totalCountAdapter.toJson(writer, value.totalCount)

    writer.name("profile_picture_url")
    profilePictureUrlAdapter.toJson(writer, value.profilePictureUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("SellerInfo").append(')')
  }
}
