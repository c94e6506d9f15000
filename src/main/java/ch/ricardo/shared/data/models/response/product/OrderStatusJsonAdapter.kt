/*
 * Reads and writes OrderStatus as JSON with three required keys. A string adapter handles the id,
 * and a single primitive boolean adapter handles both flags. Explicit nulls or missing keys throw,
 * and unknown keys are skipped.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderStatus>() {

    /**
     * Positions 0, 1 and 2 here select the orderId, hasPaid and isSecured branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id",
        "has_paid",
        "is_secured",
    )

    private val orderIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "orderId"
    )
    /**
     * The "hasPaid" label only names the adapter; the same instance also reads and writes
     * isSecured.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "hasPaid"
    )

    /**
     * 33 is the length of "GeneratedJsonAdapter(OrderStatus)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("OrderStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderStatus {
        var orderId: String? = null
        // Boxed Boolean? locals let the code detect a flag that never appeared, which a primitive
        // false could not show.
        var hasPaid: Boolean? = null
        var isSecured: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = orderIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "orderId",
                    "order_id", reader
                )
                // Both flags reject an explicit JSON null, so neither one quietly defaults to
                // false.
                1 -> hasPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasPaid",
                    "has_paid", reader
                )
                2 -> isSecured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isSecured",
                    "is_secured", reader
                )
                -1 -> {
                    // Unknown keys are consumed, name and value alike.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each required field must have been seen, or missingProperty names the first absent one
        // in this order.
        return OrderStatus(
            orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
            hasPaid = hasPaid ?: throw Util.missingProperty("hasPaid", "has_paid", reader),
            isSecured = isSecured ?: throw Util.missingProperty("isSecured", "is_secured", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderStatus?) {
        // A null status cannot be written without a nullSafe wrapper.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // All three keys are always written, in the same order as options.
        writer.beginObject()
        writer.name("order_id")
        orderIdAdapter.toJson(writer, value.orderId)
        writer.name("has_paid")
        booleanAdapter.toJson(writer, value.hasPaid)
        writer.name("is_secured")
        booleanAdapter.toJson(writer, value.isSecured)
        writer.endObject()
    }
}
