/*
 * Reads and writes FeeDataModels as a JSON object. fromJson loops over the keys, sends the integer
 * rate through an Int adapter and the four amounts through one shared Money adapter, then builds
 * the object after the object closes. toJson writes the five fields back under the same keys. No
 * field has a default, so there is no mask and no reflective constructor.
 */
package ch.ricardo.lanberel.steps.fee.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money

internal class FeeDataModelsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeeDataModels>() {
  /**
   * Positions 0 to 4 are the numbers the when branches in fromJson expect.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("fee_rate_pertenthousand",
        "min_cap",
        "max_cap",
        "total_fee",
        "total_fee_vat")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter<Int>(Integer.TYPE, emptySet(), "normalFeeRatePerTenThousand")

  /**
   * One adapter serves all four amounts because each carries the same CurrencyFormat CENTS
   * qualifier; how amounts are encoded depends on whichever Money adapter Moshi resolves for it.
   */
  private val moneyAdapter: JsonAdapter<Money> =
    moshi.adapter<Money>(Money::class.java,
        setOf(CurrencyFormat(format = AmountUnit.CENTS)), "minCap")

  override fun fromJson(reader: JsonReader): FeeDataModels {
    var normalFeeRatePerTenThousand: Int? = null
    var minCap: Money? = null
    var maxCap: Money? = null
    var totalFee: Money? = null
    var feeVAT: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
          // Unknown keys are skipped together with their values; a repeated known key overwrites
          // the earlier value.
          reader.skipName()
          reader.skipValue()
        }

      0 -> {
          // A JSON null fails here, and the error gives both the Kotlin name and the JSON key.
          normalFeeRatePerTenThousand =
              intAdapter.fromJson(reader) ?: throw unexpectedNull("normalFeeRatePerTenThousand",
                  "fee_rate_pertenthousand", reader)}

      1 -> {
          minCap = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("minCap", "min_cap",
              reader)}

      2 -> {
          // Null is not allowed.
          maxCap = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("maxCap", "max_cap",
              reader)}

      3 -> {
          totalFee = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("totalFee", "total_fee",
              reader)}

      4 -> {
          feeVAT = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("feeVAT", "total_fee_vat",
              reader)}
      }
    }
    reader.endObject()
    // All five fields must have appeared; the first absent one, checked in parameter order, throws
    // missingProperty.
    return FeeDataModels(normalFeeRatePerTenThousand ?: throw
        missingProperty("normalFeeRatePerTenThousand", "fee_rate_pertenthousand", reader), minCap ?:
        throw missingProperty("minCap", "min_cap", reader), maxCap ?: throw
        missingProperty("maxCap", "max_cap", reader), totalFee ?: throw
        missingProperty("totalFee", "total_fee", reader), feeVAT ?: throw
        missingProperty("feeVAT", "total_fee_vat", reader))
  }

  override fun toJson(writer: JsonWriter, value_: FeeDataModels?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output key order matches the name table.
    writer.beginObject()
    writer.name("fee_rate_pertenthousand")
    intAdapter.toJson(writer, value_.normalFeeRatePerTenThousand)
    writer.name("min_cap")
    moneyAdapter.toJson(writer, value_.minCap)
    writer.name("max_cap")
    moneyAdapter.toJson(writer, value_.maxCap)
    writer.name("total_fee")
    moneyAdapter.toJson(writer, value_.totalFee)
    writer.name("total_fee_vat")
    moneyAdapter.toJson(writer, value_.feeVAT)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 35 equals the length of the fixed text built here.
    return buildString(35) {
        append("GeneratedJsonAdapter(").append("FeeDataModels").append(')')
      }
  }
}
