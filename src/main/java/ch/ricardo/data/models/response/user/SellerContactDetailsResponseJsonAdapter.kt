/*
 * Converts SellerContactDetailsResponse to and from JSON with Moshi, mapping snake_case keys to
 * the constructor's properties. Reading scans the object and stores each field in a nullable
 * local. The response is built only after the object closes, so key order does not matter and
 * missing required keys are caught at the end. Writing emits all six keys in a fixed order through
 * the same delegate adapters.
 */
package ch.ricardo.data.models.response.user

import ch.ricardo.shared.data.models.response.user.Address
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SellerContactDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SellerContactDetailsResponse>() {

  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so reordering
   * them requires renumbering the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("first_name", "last_name", "email", "phone_number", "address",
      "message")

  /**
   * One String adapter serves all four required text fields. If it yields null, fromJson rejects
   * the value, not the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val addressAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java,
      emptySet(), "address")

  /**
   * Same String type as stringAdapter, but used for the optional message, whose null result is
   * kept as it is.
   */
  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(SellerContactDetailsResponse)")
  }

  override fun fromJson(reader: JsonReader): SellerContactDetailsResponse {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var address: Address? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins. The -1 branch
      // covers names not listed in options.
      when (reader.selectName(options)) {
        0 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        3 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phone_number", reader)
        }
        4 -> {
          address = addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
              "address", reader)
        }
        5 -> {
          // There is no null check here, so a JSON null and an absent key both leave message as
          // null.
          message = messageAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A required field still null at this point was never present in the object, and
    // missingProperty reports that. An explicit JSON null was already caught above by
    // unexpectedNull.
    reader.endObject()
    return SellerContactDetailsResponse(
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number",
            reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: SellerContactDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("phone_number")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("address")
    addressAdapter.toJson(writer, value_.address)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
