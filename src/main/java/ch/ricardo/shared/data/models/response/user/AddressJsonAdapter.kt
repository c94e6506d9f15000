/*
 * Converts Address to and from JSON with Moshi. fromJson walks the object's keys through a fixed
 * name table and reads each known value with one of two delegate adapters. It records in a bit
 * mask which of the nine properties appeared. When all nine appeared it calls the primary
 * constructor. Otherwise it passes the mask to the defaults-aware constructor, which is found by
 * reflection once and then cached, so missing keys take the defaults declared on Address. toJson
 * writes all nine keys in the same order as the table.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Address>() {
  /**
   * The index order is the contract with fromJson: selectName returns 0 for city through 8 for
   * is_verified, and each index also picks the bit cleared in mask0.
   */
  private val options: Options = Options.of("city", "zip_code", "area_code", "country",
      "address_line_1", "street_number", "postal_box", "address_line_2", "is_verified")

  /**
   * Serves all eight String properties, not only city; it returns null for a JSON null, which
   * fromJson then rejects.
   */
  private val cityAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "city")

  private val isVerifiedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isVerified")

  @Volatile
  private var constructorRef: Constructor<Address>? = null

  override fun fromJson(reader: JsonReader): Address {
    // All bits start set; reading property n clears bit n (0 to 8), so a bit still set marks a
    // property the JSON lacked.
    var mask0 = -1
    var city: String? = null
    var zipCode: String? = null
    var areaCode: String? = null
    var country: String? = null
    var primaryAddressLine: String? = null
    var streetNumber: String? = null
    var postalBox: String? = null
    var secondaryAddressLine: String? = null
    // Starts as false rather than null. On the full path the read value replaces it; on the
    // partial path a still-set bit 8 makes the constructor use the declared default instead.
    var isVerified: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys (-1) are skipped together with their values; a repeated key overwrites the
      // earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is rejected with a JsonDataException naming both the Kotlin and the JSON
          // name, because the property type is non-null.
          city = cityAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          zipCode = cityAdapter.fromJson(reader) ?: throw unexpectedNull("zipCode", "zip_code",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          areaCode = cityAdapter.fromJson(reader) ?: throw unexpectedNull("areaCode", "area_code",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          country = cityAdapter.fromJson(reader) ?: throw unexpectedNull("country", "country",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          primaryAddressLine = cityAdapter.fromJson(reader) ?: throw unexpectedNull(
              "primaryAddressLine", "address_line_1", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          streetNumber = cityAdapter.fromJson(reader) ?: throw unexpectedNull("streetNumber",
              "street_number", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          postalBox = cityAdapter.fromJson(reader) ?: throw unexpectedNull("postalBox", "postal_box",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          secondaryAddressLine = cityAdapter.fromJson(reader) ?: throw unexpectedNull(
              "secondaryAddressLine", "address_line_2", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          isVerified = isVerifiedAdapter.fromJson(reader) ?: throw unexpectedNull("isVerified",
              "is_verified", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with bits 0 to 8 cleared, meaning all nine keys were read, so every local
    // is non-null and the !! casts cannot fail.
    if (mask0 == 0xfffffe00.toInt()) {
      return Address(
          city = city!!,
          zipCode = zipCode!!,
          areaCode = areaCode!!,
          country = country!!,
          primaryAddressLine = primaryAddressLine!!,
          streetNumber = streetNumber!!,
          postalBox = postalBox!!,
          secondaryAddressLine = secondaryAddressLine!!,
          isVerified = isVerified!!
      )
    } else {
      // Some keys were missing. For example, JSON with only city and country clears bits 0 and 3,
      // giving 0xfffffff6, and this constructor fills the other seven properties with "" or false.
      // Its parameters are the nine properties, then the int mask, then the marker type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: Address::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Missing properties are passed as null, or false for isVerified; the constructor ignores
      // them because their mask bits are set, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          city,
          zipCode,
          areaCode,
          country,
          primaryAddressLine,
          streetNumber,
          postalBox,
          secondaryAddressLine,
          isVerified,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, empty strings included. A null Address is refused, so callers that need
   * to write null must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Address?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    cityAdapter.toJson(writer, value.city)
    writer.name("zip_code")
    cityAdapter.toJson(writer, value.zipCode)
    writer.name("area_code")
    cityAdapter.toJson(writer, value.areaCode)
    writer.name("country")
    cityAdapter.toJson(writer, value.country)
    writer.name("address_line_1")
    cityAdapter.toJson(writer, value.primaryAddressLine)
    writer.name("street_number")
    cityAdapter.toJson(writer, value.streetNumber)
    writer.name("postal_box")
    cityAdapter.toJson(writer, value.postalBox)
    writer.name("address_line_2")
    cityAdapter.toJson(writer, value.secondaryAddressLine)
    writer.name("is_verified")
    isVerifiedAdapter.toJson(writer, value.isVerified)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact result length: 21 for "GeneratedJsonAdapter(", 7 for Address and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }
}
