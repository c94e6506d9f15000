/*
 * Converts DeliveryOption to and from JSON. fromJson walks the object's keys, matches each against
 * a fixed name table and decodes its value with an adapter obtained from Moshi, then checks
 * required fields once the object closes. toJson writes all five keys in a fixed order. One plain
 * String adapter serves method_id, package_id and label.
 */
package ch.ricardo.shared.data.models.request.checkout

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money
import money.AmountUnit

class DeliveryOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryOption>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson must keep exactly this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method_id", "cost_in_cents",
      "is_cumulative", "package_id", "label")

  private val methodIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "methodId")

  /**
   * Asking for the CENTS CurrencyFormat qualifier makes Moshi pick the qualified Money adapter.
   * The type is nullable because cost may be absent or null.
   */
  private val costAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      kotlin.collections.setOf(CurrencyFormat(format = AmountUnit.CENTS)), "cost")

  private val isCumulativeShippingAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isCumulativeShipping")

  override fun fromJson(reader: JsonReader): DeliveryOption {
    var methodId: String? = null
    var cost: Money? = null
    var isCumulativeShipping: Boolean? = null
    var packageId: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> methodId = methodIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("methodId", "method_id", reader)

        // Unlike the other keys, cost has no null check, so both an explicit null and a missing
        // key leave it null.
        1 -> cost = costAdapter.fromJson(reader)

        2 -> isCumulativeShipping = isCumulativeShippingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCumulativeShipping", "is_cumulative",
                reader)

        3 -> packageId = methodIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("packageId", "package_id", reader)

        4 -> label = methodIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("label", "label", reader)

        -1 -> {
          // selectName returned -1 for a key outside the table, so the key is skipped together
          // with its value and unknown fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the object ends, and a key that appears twice keeps
    // its last value.
    reader.endObject()
    return DeliveryOption(
        methodId = methodId ?: throw Util.missingProperty("methodId", "method_id", reader),
        cost = cost,
        isCumulativeShipping = isCumulativeShipping ?: throw
            Util.missingProperty("isCumulativeShipping", "is_cumulative", reader),
        packageId = packageId ?: throw
            Util.missingProperty("packageId", "package_id", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeliveryOption?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("method_id")
    methodIdAdapter.toJson(writer, value.methodId)
    writer.name("cost_in_cents")
    costAdapter.toJson(writer, value.cost)
    writer.name("is_cumulative")
    isCumulativeShippingAdapter.toJson(writer, value.isCumulativeShipping)
    writer.name("package_id")
    methodIdAdapter.toJson(writer, value.packageId)
    writer.name("label")
    methodIdAdapter.toJson(writer, value.label)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DeliveryOption)"
}
