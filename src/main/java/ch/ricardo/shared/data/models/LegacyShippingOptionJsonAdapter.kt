/*
 * Converts LegacyShippingOption to and from JSON objects with Moshi, mapping the snake_case keys
 * to the model's properties. The field adapters are looked up once from the Moshi instance at
 * construction and shared by both directions. fromJson collects values into local nullable
 * variables and builds the model only after the object closes, while toJson writes every key in a
 * fixed order. The adapter keeps no per-call state, so one instance can serve repeated reads and
 * writes.
 */
package ch.ricardo.shared.data.models

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import money.AmountUnit
import money2.Currency as Money

class LegacyShippingOptionJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyShippingOption>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * numbered branches in fromJson; for example "label" is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method_id", "condition", "cost", "is_cumulative_shipping", "label", "package_id", "payment_options")
    private val methodIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "methodId")
    private val conditionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "condition")
    /**
     * The CurrencyFormat(AmountUnit.FRANCS) qualifier makes Moshi look up the adapter registered
     * for that annotation instead of a plain Money adapter.
     */
    private val costAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, setOf(CurrencyFormat(AmountUnit.FRANCS)), "cost")
    private val isCumulativeShippingAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCumulativeShipping")
    /**
     * Uses the boxed Integer type so that a JSON null can come back as null.
     */
    private val packageIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "packageId")
    private val paymentOptionsAdapter: JsonAdapter<List<LegacyDeliveryPaymentOption>?> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, LegacyDeliveryPaymentOption::class.java), emptySet(), "paymentOptions")

    override fun fromJson(reader: JsonReader): LegacyShippingOption {
        // Every property starts as null so a key that never appeared can be told apart from one
        // that was read; if a key repeats, the later value overwrites the earlier one.
        var methodId: Int? = null
        var condition: String? = null
        var cost: Money? = null
        var isCumulativeShipping: Boolean? = null
        var label: String? = null
        var packageId: Int? = null
        var paymentOptions: List<LegacyDeliveryPaymentOption>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the three required fields an explicit JSON null fails right away with
                // unexpectedNull, while the optional fields simply store null.
                0 -> methodId = methodIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("methodId", "method_id", reader)
                1 -> condition = conditionAdapter.fromJson(reader)
                2 -> cost = costAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cost", "cost", reader)
                3 -> isCumulativeShipping = isCumulativeShippingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCumulativeShipping", "is_cumulative_shipping", reader)
                4 -> label = conditionAdapter.fromJson(reader)
                5 -> packageId = packageIdAdapter.fromJson(reader)
                6 -> paymentOptions = paymentOptionsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that never appeared are reported here as missingProperty, after the
        // whole object has been consumed; an object holding only method_id and cost fails at this
        // point on isCumulativeShipping.
        return LegacyShippingOption(methodId = methodId ?: throw Util.missingProperty("methodId", "method_id", reader),
            condition = condition,
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            isCumulativeShipping = isCumulativeShipping ?: throw Util.missingProperty("isCumulativeShipping", "is_cumulative_shipping", reader),
            label = label,
            packageId = packageId,
            paymentOptions = paymentOptions)
    }

    override fun toJson(writer: JsonWriter, value: LegacyShippingOption?) {
        if (value == null) {
            // A null model is rejected instead of being written as JSON null; callers that need
            // null support must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and label goes through the same String
        // adapter as condition.
        writer.beginObject()
        writer.name("method_id")
        methodIdAdapter.toJson(writer, value.methodId)
        writer.name("condition")
        conditionAdapter.toJson(writer, value.condition)
        writer.name("cost")
        costAdapter.toJson(writer, value.cost)
        writer.name("is_cumulative_shipping")
        isCumulativeShippingAdapter.toJson(writer, value.isCumulativeShipping)
        writer.name("label")
        conditionAdapter.toJson(writer, value.label)
        writer.name("package_id")
        packageIdAdapter.toJson(writer, value.packageId)
        writer.name("payment_options")
        paymentOptionsAdapter.toJson(writer, value.paymentOptions)
        writer.endObject()
    }

    /**
     * The capacity hint 42 equals the length of the fixed text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(LegacyShippingOption)") }
}
