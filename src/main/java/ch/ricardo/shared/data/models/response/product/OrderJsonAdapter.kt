/*
 * Converts Order to and from a JSON object with the keys price and transaction_method. The nested
 * values are delegated to the adapters Moshi supplies for those types. Both keys are required, and
 * unknown keys are skipped.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.data.models.response.payment.TransactionMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money

class OrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Order>() {

    /**
     * Index 0 is price and index 1 is transaction_method, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "price",
        "transaction_method"
    )

    /**
     * Both nested adapters are looked up once, at construction, and reused for every call.
     */
    private val priceAdapter: JsonAdapter<Money> = moshi.adapter(
        Money::class.java, emptySet(), "price"
    )
    private val transactionMethodAdapter: JsonAdapter<TransactionMethod> = moshi.adapter(
        TransactionMethod::class.java, emptySet(), "transactionMethod"
    )

    /**
     * 27 is the length of "GeneratedJsonAdapter(Order)": 21 + 5 + 1.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Order").append(')')
    }

    override fun fromJson(reader: JsonReader): Order {
        // These are nullable so that a missing key can be detected after the loop.
        var price: Money? = null
        var transactionMethod: TransactionMethod? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for price throws right away instead of being treated as absent.
                0 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "price",
                    "price", reader
                )
                1 -> transactionMethod = transactionMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transactionMethod",
                    "transaction_method", reader
                )
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reaching the end of the object without either key raises missingProperty, naming the
        // field.
        return Order(
            price = price ?: throw Util.missingProperty("price", "price", reader),
            transactionMethod = transactionMethod ?: throw Util.missingProperty("transactionMethod", "transaction_method", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Order?) {
        // A null Order is rejected here; a nullSafe wrapper is needed to write one.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        writer.name("transaction_method")
        transactionMethodAdapter.toJson(writer, value.transactionMethod)
        writer.endObject()
    }
}
