/*
 * Converts TorlazoResponse to and from JSON by mapping seller_fullname, seller_companyname,
 * message, iban, article_details and address onto its fields. fromJson gathers the values in any
 * key order and then checks that the four required fields are present. It passes the nested
 * article_details object to whatever adapter Moshi returns for ArticleDetails, and address to a
 * List<String> adapter. toJson writes the six keys in a fixed order.
 */
package ch.ricardo.data.models.response.torlaZo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TorlazoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TorlazoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("seller_fullname",
      "seller_companyname", "message", "iban", "article_details", "address")

  /**
   * iban reuses this adapter as well, and unlike companyName it must be present and non-null.
   */
  private val fullNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "fullName")

  /**
   * message reuses this adapter as well; neither field is checked for null, so a JSON null or a
   * missing key leaves the field null instead of throwing.
   */
  private val companyNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "companyName")

  private val articleDetailsAdapter: JsonAdapter<ArticleDetails> = moshi.adapter(ArticleDetails::class.java,
      emptySet(), "articleDetails")

  /**
   * The adapter is built from a parameterized List<String> type, because List::class.java on its
   * own would lose the element type.
   */
  private val addressInputsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "addressInputs")

  override fun fromJson(reader: JsonReader): TorlazoResponse {
    var fullName: String? = null
    var companyName: String? = null
    var message: String? = null
    var iban: String? = null
    var articleDetails: ArticleDetails? = null
    var addressInputs: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The branch numbers follow the order of names in options, and a repeated key keeps only its
      // last value.
      when (reader.selectName(options)) {
        0 -> fullName = fullNameAdapter.fromJson(reader) ?: throw unexpectedNull("fullName",
            "seller_fullname", reader)
        1 -> companyName = companyNameAdapter.fromJson(reader)
        2 -> message = companyNameAdapter.fromJson(reader)
        3 -> iban = fullNameAdapter.fromJson(reader) ?: throw unexpectedNull("iban", "iban",
            reader)
        4 -> articleDetails = articleDetailsAdapter.fromJson(reader) ?:
            throw unexpectedNull("articleDetails", "article_details", reader)
        5 -> addressInputs = addressInputsAdapter.fromJson(reader) ?:
            throw unexpectedNull("addressInputs", "address", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader in step for the next hasNext
          // call, even when the unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only seller_fullname and iban set passes those two checks but
    // throws missingProperty for article_details.
    return TorlazoResponse(
        fullName = fullName ?: throw missingProperty("fullName", "seller_fullname", reader),
        companyName = companyName,
        message = message,
        iban = iban ?: throw missingProperty("iban", "iban", reader),
        articleDetails = articleDetails ?: throw missingProperty("articleDetails",
            "article_details", reader),
        addressInputs = addressInputs ?: throw missingProperty("addressInputs", "address", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TorlazoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seller_fullname")
    fullNameAdapter.toJson(writer, value_.fullName)
    writer.name("seller_companyname")
    companyNameAdapter.toJson(writer, value_.companyName)
    writer.name("message")
    companyNameAdapter.toJson(writer, value_.message)
    writer.name("iban")
    fullNameAdapter.toJson(writer, value_.iban)
    writer.name("article_details")
    articleDetailsAdapter.toJson(writer, value_.articleDetails)
    writer.name("address")
    addressInputsAdapter.toJson(writer, value_.addressInputs)
    writer.endObject()
  }

  /**
   * Capacity 37 = 21 chars of "GeneratedJsonAdapter(" + 15 of "TorlazoResponse" + 1 for ')'.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("TorlazoResponse").append(')')
  }
}
