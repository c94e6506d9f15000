/*
 * Converts CreateOrderResponse to and from JSON for Moshi. fromJson records in a bitmask which
 * defaulted properties were present. When both appear, it calls the primary constructor. Otherwise
 * it calls the Kotlin default-arguments constructor by reflection, so the data class defaults fill
 * the gaps. That constructor is looked up once and cached.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money
import money.AmountUnit
import java.lang.reflect.Constructor

class CreateOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderResponse>() {
    private val options = JsonReader.Options.of("order_id", "legacy_order_id", "delta_revenue_fee")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "orderId")
    /**
     * The CurrencyFormat qualifier with CENTS makes Moshi return the adapter matching that
     * annotation, not a plain Money adapter.
     */
    private val priceAdapter = moshi.adapter<Money>(Money::class.java, setOf(CurrencyFormat(format = AmountUnit.CENTS)), "deltaRevenueFee")
    /**
     * Volatile, so a constructor cached by one thread is seen by others; a racing lookup only
     * repeats the same reflection.
     */
    @Volatile private var constructor: Constructor<CreateOrderResponse>? = null

    override fun toJson(writer: JsonWriter, value_: CreateOrderResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("legacy_order_id")
        stringAdapter.toJson(writer, value_.legacyOrderId)
        writer.name("delta_revenue_fee")
        priceAdapter.toJson(writer, value_.deltaRevenueFee)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CreateOrderResponse {
        var legacyOrderId: String? = null
        var orderId: String? = null
        var deltaRevenueFee: Money? = null
        reader.beginObject()
        // All bits start set. Bit value 2 marks legacyOrderId and 4 marks deltaRevenueFee, and
        // each is cleared once that field is read. orderId has no default, so its bit is never
        // cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id", reader)
                1 -> {
                    legacyOrderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legacyOrderId", "legacy_order_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    deltaRevenueFee = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deltaRevenueFee", "delta_revenue_fee", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 means every property with a default value was read, so the primary constructor is used
        return if (mask == -7) {
            // The casts hold because a bit is cleared only after a non-null value was assigned.
            CreateOrderResponse(orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader), legacyOrderId = legacyOrderId as String, deltaRevenueFee = deltaRevenueFee as Money)
        } else {
            // Parameter types mirror the synthetic constructor: the three properties, the int
            // mask, then the marker. Example: with only order_id present, mask stays -1, so both
            // defaults apply.
            val localConstructor: Constructor<CreateOrderResponse> = constructor ?: CreateOrderResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, Money::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
            // Unread defaulted fields are passed as null, and that constructor replaces them with
            // their defaults.
            localConstructor.newInstance(orderId ?: throw Util.missingProperty("orderId", "order_id", reader), legacyOrderId, deltaRevenueFee, mask, null)
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateOrderResponse)"
    }
}
