/*
 * Reads and writes IbanInfo JSON. It passes the nested holder_address object to the IbanAddress
 * adapter that the given Moshi instance supplies. For the two strings it follows the same pattern
 * as IbanAddressJsonAdapter: unknown keys are skipped, the last duplicate wins and an absent key
 * stays null.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IbanInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IbanInfo>() {
  /**
   * Indices 0 to 2 map to number, holder_name and holder_address in the when branches of fromJson.
   */
  private val options: Options = Options.of("number", "holder_name", "holder_address")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "number")

  /**
   * Looked up once at construction, so reading a nested address costs no adapter lookup per call.
   */
  private val nullableIbanAddressAdapter: JsonAdapter<IbanAddress?> =
      moshi.adapter(IbanAddress::class.java, emptySet(), "holderAddress")

  override fun fromJson(reader: JsonReader): IbanInfo {
    var number: String? = null
    var holderName: String? = null
    var holderAddress: IbanAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> number = nullableStringAdapter.fromJson(reader)
        1 -> holderName = nullableStringAdapter.fromJson(reader)
        2 -> holderAddress = nullableIbanAddressAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return IbanInfo(
        number = number,
        holderName = holderName,
        holderAddress = holderAddress
    )
  }

  /**
   * A null IbanInfo is refused. Null fields are left to the delegate adapters and the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: IbanInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)
    writer.name("holder_name")
    nullableStringAdapter.toJson(writer, value.holderName)
    writer.name("holder_address")
    nullableIbanAddressAdapter.toJson(writer, value.holderAddress)
    writer.endObject()
  }

  /**
   * 30 = 21 for "GeneratedJsonAdapter(" + 8 for IbanInfo + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("IbanInfo").append(')') }
}
