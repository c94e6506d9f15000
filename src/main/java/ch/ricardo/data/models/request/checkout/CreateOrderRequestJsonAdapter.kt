/*
 * Converts CreateOrderRequest to and from JSON. fromJson matches keys by index into nullable
 * locals and constructs the request after endObject, while toJson writes all six keys in a fixed
 * order. Nested delivery option and shipping address values go to adapters that Moshi resolves for
 * those types, so their own required-field rules apply inside this object. Every adapter is looked
 * up once in the constructor and reused on each call.
 */
package ch.ricardo.data.models.request.checkout

import ch.ricardo.data.models.request.address.ShippingAddress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.math.BigDecimal

class CreateOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderRequest>() {
    /**
     * Index order must match the when branches: 2 is quantity, 4 is delivery_option and 5 is
     * shipping_address.
     */
    private val options = JsonReader.Options.of("buyer_id", "offer_id", "quantity", "total_price", "delivery_option", "shipping_address")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
    /**
     * Looked up for the primitive int type, unlike the boxed lookup used for nullable numbers
     * elsewhere.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "quantity")
    /**
     * Moshi.adapter throws during construction if the Moshi instance has no adapter able to handle
     * BigDecimal.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "price")
    private val deliveryOptionAdapter: JsonAdapter<DeliveryOption?> = moshi.adapter(DeliveryOption::class.java, emptySet(), "deliveryOption")
    private val shippingAddressAdapter: JsonAdapter<ShippingAddress?> = moshi.adapter(ShippingAddress::class.java, emptySet(), "shippingAddress")
    override fun fromJson(reader: JsonReader): CreateOrderRequest {
        reader.beginObject()
        var userId: String? = null
        var offerId: String? = null
        var quantity: Int? = null
        var price: BigDecimal? = null
        var deliveryOption: DeliveryOption? = null
        var shippingAddress: ShippingAddress? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "buyer_id", reader)
                }
                1 -> {
                    offerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerId", "offer_id", reader)
                }
                2 -> {
                    // A quantity of 0 is accepted, and only a missing or null quantity fails.
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                }
                3 -> {
                    price = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "total_price", reader)
                }
                4 -> {
                    // A null or absent value leaves the delivery option null. A present object
                    // must satisfy DeliveryOption's own required keys, or parsing fails.
                    deliveryOption = deliveryOptionAdapter.fromJson(reader)
                }
                5 -> {
                    shippingAddress = shippingAddressAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required keys that were never seen throw missingProperty here. For example, an object
        // lacking total_price fails even if every other key is valid.
        return CreateOrderRequest(
            userId = userId ?: throw Util.missingProperty("userId", "buyer_id", reader),
            offerId = offerId ?: throw Util.missingProperty("offerId", "offer_id", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            price = price ?: throw Util.missingProperty("price", "total_price", reader),
            deliveryOption = deliveryOption,
            shippingAddress = shippingAddress
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateOrderRequest?) {
        // A null request is rejected instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("offer_id")
        stringAdapter.toJson(writer, value.offerId)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("total_price")
        // The price is written by whichever BigDecimal adapter Moshi supplied, so its JSON form
        // depends on that adapter.
        bigDecimalAdapter.toJson(writer, value.price)
        writer.name("delivery_option")
        deliveryOptionAdapter.toJson(writer, value.deliveryOption)
        writer.name("shipping_address")
        shippingAddressAdapter.toJson(writer, value.shippingAddress)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateOrderRequest)"
    }
}
