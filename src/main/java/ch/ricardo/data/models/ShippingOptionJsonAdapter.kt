/*
 * Maps a JSON object with snake_case keys onto ShippingOption and back, using Moshi. fromJson
 * reads the keys in any order into locals and skips unknown ones. It then checks that method_id,
 * cost and is_cumulative_shipping are present and non-null before calling the constructor, while
 * the other four fields may be absent or null. toJson writes all seven keys in a fixed order.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class ShippingOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingOption>() {

    /**
     * Each position here is the index selectName returns, and the when branches below rely on it.
     */
    private val options = JsonReader.Options.of(
        "method_id",
        "condition",
        "cost",
        "is_cumulative_shipping",
        "label",
        "package_id",
        "payment_options"
    )

    /**
     * All adapter lookups run when this adapter is built, so a Moshi instance that cannot supply
     * one of them fails here rather than during parsing.
     */
    private val methodIdAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "methodId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "condition")

    private val bigDecimalAdapter =
        moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "cost")

    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isCumulativeShipping")

    /**
     * This adapter is looked up by the boxed Integer type to match the nullable packageId, while
     * methodId uses the primitive int type.
     */
    private val packageIdAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "packageId")

    /**
     * It is built for the parameterized type List<DeliveryPaymentOption>, so each element is
     * converted by whatever adapter Moshi holds for DeliveryPaymentOption.
     */
    private val paymentOptionsAdapter =
        moshi.adapter<List<DeliveryPaymentOption>?>(
            Types.newParameterizedType(List::class.java, DeliveryPaymentOption::class.java),
            emptySet(),
            "paymentOptions"
        )

    override fun fromJson(reader: JsonReader): ShippingOption {
        var methodId: Int? = null
        var condition: String? = null
        var cost: BigDecimal? = null
        var cumulativeShipping: Boolean? = null
        var label: String? = null
        var packageId: Int? = null
        var paymentOptions: List<DeliveryPaymentOption>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A required key throws unexpectedNull on an explicit null, while an optional key
            // keeps whatever its adapter returns. An unknown name comes back as -1 without being
            // consumed, so skipName runs before skipValue. A repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> methodId = methodIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("methodId", "method_id", reader)
                1 -> condition = stringAdapter.fromJson(reader)
                2 -> cost = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cost", "cost", reader)
                3 -> cumulativeShipping = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isCumulativeShipping",
                        "is_cumulative_shipping",
                        reader
                    )
                4 -> label = stringAdapter.fromJson(reader)
                5 -> packageId = packageIdAdapter.fromJson(reader)
                6 -> paymentOptions = paymentOptionsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent required key is reported with missingProperty. For example, {"cost": 5,
        // "is_cumulative_shipping": false} fails and names methodId and method_id.
        return ShippingOption(
            methodId = methodId ?: throw Util.missingProperty("methodId", "method_id", reader),
            condition = condition,
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            isCumulativeShipping = cumulativeShipping ?: throw Util.missingProperty(
                "isCumulativeShipping",
                "is_cumulative_shipping",
                reader
            ),
            label = label,
            packageId = packageId,
            paymentOptions = paymentOptions
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShippingOption?) {
        // A null input is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method_id")
        methodIdAdapter.toJson(writer, value_.methodId)

        // Nullable fields are still written by name, so their keys appear even when the value is
        // null. Whether a null is actually emitted depends on the writer's serializeNulls setting.
        writer.name("condition")
        stringAdapter.toJson(writer, value_.condition)

        writer.name("cost")
        bigDecimalAdapter.toJson(writer, value_.cost)

        writer.name("is_cumulative_shipping")
        booleanAdapter.toJson(writer, value_.isCumulativeShipping)

        writer.name("label")
        stringAdapter.toJson(writer, value_.label)

        writer.name("package_id")
        packageIdAdapter.toJson(writer, value_.packageId)

        writer.name("payment_options")
        paymentOptionsAdapter.toJson(writer, value_.paymentOptions)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShippingOption)"
}
