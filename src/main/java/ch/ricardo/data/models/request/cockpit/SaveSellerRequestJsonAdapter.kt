/*
 * Converts a SaveSellerRequest to and from a JSON object with one string field, seller_nickname.
 * Unknown keys are skipped, and the value is read through Moshi's String adapter. fromJson throws
 * when the field is null or never appears. toJson writes the object in one pass and refuses a null
 * request.
 */
package ch.ricardo.data.models.request.cockpit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveSellerRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveSellerRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("seller_nickname")

  private val sellerNicknameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sellerNickname")

  public override fun fromJson(reader: JsonReader): SaveSellerRequest {
    var sellerNickname: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name only on a match; on -1 both the name and its value are
      // skipped. A repeated seller_nickname keeps the last value.
      when (reader.selectName(options)) {
        0 -> sellerNickname = sellerNicknameAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sellerNickname", "seller_nickname", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveSellerRequest(
        sellerNickname = sellerNickname ?: throw Util.missingProperty("sellerNickname",
            "seller_nickname", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SaveSellerRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seller_nickname")
    sellerNicknameAdapter.toJson(writer, value.sellerNickname)
    writer.endObject()
  }

  /**
   * 39 is the exact length: a 21-character prefix, a 17-character name and the closing bracket.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SaveSellerRequest").append(')') }
}
