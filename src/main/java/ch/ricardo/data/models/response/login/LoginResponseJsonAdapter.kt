/*
 * Reads and writes LoginResponse as a JSON object whose snake_case keys map onto its five
 * properties. fromJson gathers each recognised key into a nullable local, skips unknown keys and
 * builds the object only after the closing brace. toJson always writes all five keys in a fixed
 * order. Both delegate adapters are built once per instance and reused by every call.
 */
package ch.ricardo.data.models.response.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponse>() {
  /**
   * selectName returns the index in this list, so its order must match the when branches in
   * fromJson: access_token is 0 and customer_id is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "id_token",
      "refresh_token", "token_type", "customer_id")

  /**
   * One String delegate serves all four string properties for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "customerId")

  override fun fromJson(reader: JsonReader): LoginResponse {
    // Locals start null so an absent key can be detected later; a repeated key simply overwrites
    // the earlier value.
    var accessToken: String? = null
    var identityToken: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var customerId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, naming both the property and its key, instead of
        // counting as missing.
        0 -> accessToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessToken", "access_token", reader)
        1 -> identityToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identityToken", "id_token", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
        3 -> tokenType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenType", "token_type", reader)
        4 -> customerId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customerId", "customer_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null and fails here; for example, input holding only
    // access_token fails on id_token, the first check that finds null.
    return LoginResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        identityToken = identityToken ?: throw Util.missingProperty("identityToken", "id_token",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader),
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
        customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginResponse?) {
    // Only non-null values are accepted; nullable use needs the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("id_token")
    stringAdapter.toJson(writer, value.identityToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("token_type")
    stringAdapter.toJson(writer, value.tokenType)
    writer.name("customer_id")
    longAdapter.toJson(writer, value.customerId)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact result length: a 21-character prefix, 13 for LoginResponse and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }
}
