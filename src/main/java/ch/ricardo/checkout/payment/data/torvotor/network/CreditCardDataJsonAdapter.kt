/*
 * Converts CreditCardData to and from a JSON object with five string keys. fromJson gathers the
 * keys in any order into nullable locals and builds the object only after the closing brace, so
 * missing keys are reported at the end. toJson writes all five keys in a fixed order through one
 * shared string adapter.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditCardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreditCardData>() {
  /**
   * selectName returns the index of a matching key here, from 0 for full_name to 4 for
   * encrypted_security_code, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("full_name",
      "encrypted_card_number", "encrypted_expiry_month", "encrypted_expiry_year",
      "encrypted_security_code")

  /**
   * One String adapter serves all five fields; the last argument is only the field name Moshi
   * reports if the lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "userFullName")

  override fun fromJson(reader: JsonReader): CreditCardData {
    var userFullName: String? = null
    var encryptedCardNumber: String? = null
    var encryptedExpiryMonth: String? = null
    var encryptedExpiryYear: String? = null
    var encryptedSecurityCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once; if a key appears twice, the later value overwrites
        // the earlier one.
        0 -> userFullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userFullName",
            "full_name", reader)
        1 -> encryptedCardNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptedCardNumber",
            "encrypted_card_number", reader)
        2 -> encryptedExpiryMonth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptedExpiryMonth",
            "encrypted_expiry_month", reader)
        3 -> encryptedExpiryYear = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptedExpiryYear",
            "encrypted_expiry_year", reader)
        4 -> encryptedSecurityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptedSecurityCode",
            "encrypted_security_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the unknown key's value, including nested objects and arrays, so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen is still null here and raises a missing-property error, e.g. an object
    // lacking full_name fails on userFullName.
    return CreditCardData(
        userFullName = userFullName ?: throw Util.missingProperty("userFullName", "full_name", reader),
        encryptedCardNumber = encryptedCardNumber ?: throw Util.missingProperty("encryptedCardNumber", "encrypted_card_number", reader),
        encryptedExpiryMonth = encryptedExpiryMonth ?: throw Util.missingProperty("encryptedExpiryMonth", "encrypted_expiry_month", reader),
        encryptedExpiryYear = encryptedExpiryYear ?: throw Util.missingProperty("encryptedExpiryYear", "encrypted_expiry_year", reader),
        encryptedSecurityCode = encryptedSecurityCode ?: throw Util.missingProperty("encryptedSecurityCode", "encrypted_security_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreditCardData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("full_name")
    stringAdapter.toJson(writer, value.userFullName)
    writer.name("encrypted_card_number")
    stringAdapter.toJson(writer, value.encryptedCardNumber)
    writer.name("encrypted_expiry_month")
    stringAdapter.toJson(writer, value.encryptedExpiryMonth)
    writer.name("encrypted_expiry_year")
    stringAdapter.toJson(writer, value.encryptedExpiryYear)
    writer.name("encrypted_security_code")
    stringAdapter.toJson(writer, value.encryptedSecurityCode)
    writer.endObject()
  }

  /**
   * 36 = 21 for the prefix, 14 for CreditCardData and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CreditCardData").append(')')
  }
}
