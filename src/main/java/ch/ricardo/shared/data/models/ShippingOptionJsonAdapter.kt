/*
 * Converts ShippingOption to and from JSON objects whose snake_case keys map onto its seven
 * properties, using one Moshi adapter per value type; condition and label share the String
 * adapter. Reading fills one local per property, each starting at null to mean unseen, and then
 * builds the object. It fails if method_id, cost or is_cumulative_shipping is absent or JSON null,
 * while the other four properties accept null or absence. Writing emits all seven keys in the
 * order of the options table.
 */
package ch.ricardo.shared.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class ShippingOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShippingOption>() {
    /**
     * The position in this list is the index that selectName returns, so the when branches below
     * must use the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method_id", "condition", "cost",
            "is_cumulative_shipping", "label", "package_id", "payment_options")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "methodId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "condition")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "cost")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isCumulativeShipping")

    /**
     * The boxed Int type lets a JSON null package_id read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "packageId")

    /**
     * The type is built as List<DeliveryPaymentOption> so that Moshi resolves an adapter for the
     * element type and applies it to each entry.
     */
    private val paymentOptionsAdapter: JsonAdapter<List<DeliveryPaymentOption>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeliveryPaymentOption::class.java),
            emptySet(), "paymentOptions")

    public override fun fromJson(reader: JsonReader): ShippingOption {
        var methodId: Int? = null
        var condition: String? = null
        var cost: BigDecimal? = null
        var isCumulativeShipping: Boolean? = null
        var label: String? = null
        var packageId: Int? = null
        var paymentOptions: List<DeliveryPaymentOption>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required values, a JSON null raises unexpectedNull; if a key is repeated,
                // the last value read is kept.
                0 -> methodId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("methodId", "method_id", reader)
                1 -> condition = stringAdapter.fromJson(reader)
                2 -> cost = bigDecimalAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cost", "cost", reader)
                3 -> isCumulativeShipping = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isCumulativeShipping", "is_cumulative_shipping",
                                reader)
                4 -> label = stringAdapter.fromJson(reader)
                // Optional values are stored as read, so a JSON null and an absent key both leave
                // null.
                5 -> packageId = nullableIntAdapter.fromJson(reader)
                6 -> paymentOptions = paymentOptionsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local that is still null here means its key never appeared, and
        // missingProperty reports both the property name and the JSON key.
        return ShippingOption(
                methodId = methodId ?: throw Util.missingProperty("methodId", "method_id", reader),
                condition = condition,
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                isCumulativeShipping = isCumulativeShipping ?:
                        throw Util.missingProperty("isCumulativeShipping",
                        "is_cumulative_shipping", reader),
                label = label,
                packageId = packageId,
                paymentOptions = paymentOptions
                )
    }

    public override fun toJson(writer: JsonWriter, option: ShippingOption?) {
        if (option == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null optional values are passed to their adapters instead of the key being skipped.
        writer.beginObject()
        writer.name("method_id")
        intAdapter.toJson(writer, option.methodId)
        writer.name("condition")
        stringAdapter.toJson(writer, option.condition)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, option.cost)
        writer.name("is_cumulative_shipping")
        booleanAdapter.toJson(writer, option.isCumulativeShipping)
        writer.name("label")
        stringAdapter.toJson(writer, option.label)
        writer.name("package_id")
        nullableIntAdapter.toJson(writer, option.packageId)
        writer.name("payment_options")
        paymentOptionsAdapter.toJson(writer, option.paymentOptions)
        writer.endObject()
    }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ShippingOption").append(')')
    }
}
