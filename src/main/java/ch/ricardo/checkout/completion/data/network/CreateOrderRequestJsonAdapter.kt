/*
 * Converts CreateOrderRequest to and from JSON for Moshi. Writing emits all seven keys in a fixed
 * order and hands each property to an adapter that Moshi supplies for its type. Reading walks the
 * object and collects fields into nullable locals, then builds the request once the object closes,
 * so required fields are checked only at the end. The sub-adapters are looked up once in the
 * constructor and reused by every call.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.checkout.common.data.order.TransactionMethod
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money

class CreateOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderRequest>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options = JsonReader.Options.of("buyer_id", "offer_id", "quantity", "total_price", "delivery_option", "shipping_address", "transaction_method")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    /**
     * Looked up for the primitive int type, matching the non-null Int property.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "quantity")
    private val priceAdapter = moshi.adapter<Money>(Money::class.java, emptySet(), "price")
    private val deliveryOptionAdapter = moshi.adapter<ch.ricardo.shared.data.models.request.checkout.DeliveryOption>(ch.ricardo.shared.data.models.request.checkout.DeliveryOption::class.java, emptySet(), "deliveryOption")
    private val shippingAddressAdapter = moshi.adapter<ShippingAddress>(ShippingAddress::class.java, emptySet(), "shippingAddress")
    private val transactionMethodAdapter = moshi.adapter<TransactionMethod>(TransactionMethod::class.java, emptySet(), "transactionMethod")

    override fun toJson(writer: JsonWriter, value_: CreateOrderRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("offer_id")
        stringAdapter.toJson(writer, value_.offerId)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("total_price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("delivery_option")
        // The three nullable properties are still written with their keys, and the looked-up
        // adapter decides what appears for a null value.
        deliveryOptionAdapter.toJson(writer, value_.deliveryOption)
        writer.name("shipping_address")
        shippingAddressAdapter.toJson(writer, value_.shippingAddress)
        writer.name("transaction_method")
        transactionMethodAdapter.toJson(writer, value_.transactionMethod)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CreateOrderRequest {
        reader.beginObject()
        var userId: String? = null
        var offerId: String? = null
        var quantity: Int? = null
        var price: Money? = null
        var deliveryOption: ch.ricardo.shared.data.models.request.checkout.DeliveryOption? = null
        var shippingAddress: ShippingAddress? = null
        var transactionMethod: TransactionMethod? = null
        // A key seen twice keeps the later value, since each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while an absent field fails later with missingProperty.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "buyer_id", reader)
                    }
                }
                1 -> {
                    offerId = stringAdapter.fromJson(reader)
                    if (offerId == null) {
                        throw Util.unexpectedNull("offerId", "offer_id", reader)
                    }
                }
                2 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }
                }
                3 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "total_price", reader)
                    }
                }
                // Optional fields take whatever the adapter returns, including null, and stay null
                // when absent.
                4 -> deliveryOption = deliveryOptionAdapter.fromJson(reader)
                5 -> shippingAddress = shippingAddressAdapter.fromJson(reader)
                6 -> transactionMethod = transactionMethodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"buyer_id":"a","offer_id":"b","quantity":1} without total_price gets
        // through the loop but throws missingProperty for price here, after endObject.
        return CreateOrderRequest(
            userId = userId ?: throw Util.missingProperty("userId", "buyer_id", reader),
            offerId = offerId ?: throw Util.missingProperty("offerId", "offer_id", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            price = price ?: throw Util.missingProperty("price", "total_price", reader),
            deliveryOption = deliveryOption,
            shippingAddress = shippingAddress,
            transactionMethod = transactionMethod
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateOrderRequest)"
    }
}
