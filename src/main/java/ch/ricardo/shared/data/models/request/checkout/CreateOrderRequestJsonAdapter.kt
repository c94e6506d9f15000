/*
 * Serializes and parses CreateOrderRequest with Moshi, mapping buyer_id, offer_id, quantity,
 * total_price, delivery_option and shipping_address to the class properties. Each value type has a
 * delegate adapter built once from the Moshi instance. fromJson collects values into nullable
 * locals while walking the object, then builds the request after endObject. The four required
 * fields fail on explicit null or absence, while the two optional ones accept both. toJson writes
 * all six keys in a fixed order.
 */
package ch.ricardo.shared.data.models.request.checkout

import ch.ricardo.shared.data.models.request.address.ShippingAddress

import com.squareup.moshi.internal.Util

import java.math.BigDecimal

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class CreateOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateOrderRequest>() {
    /**
     * Positions in this list are the indices matched in fromJson, from 0 for buyer_id to 5 for
     * shipping_address. Reordering the list requires reordering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("buyer_id", "offer_id",
            "quantity", "total_price", "delivery_option", "shipping_address")

    /**
     * Shared by both userId and offerId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "userId"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "quantity"
    )

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "price"
    )

    private val deliveryOptionAdapter: JsonAdapter<DeliveryOption?> = moshi.adapter(
        DeliveryOption::class.java,
        emptySet(),
        "deliveryOption"
    )

    private val shippingAddressAdapter: JsonAdapter<ShippingAddress?> = moshi.adapter(
        ShippingAddress::class.java,
        emptySet(),
        "shippingAddress"
    )

    override fun fromJson(reader: JsonReader): CreateOrderRequest {
        var userId: String? = null
        var offerId: String? = null
        // quantity is held as Int? so that a value never seen differs from a real 0.
        var quantity: Int? = null
        var price: BigDecimal? = null
        var deliveryOption: DeliveryOption? = null
        var shippingAddress: ShippingAddress? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "buyer_id", reader)
                }
                1 -> {
                    offerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerId", "offer_id", reader)
                }
                2 -> {
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                }
                3 -> {
                    price = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "total_price", reader)
                }
                4 -> {
                    // Unlike the required fields, whatever the adapter returns is kept, null
                    // included. A missing key also leaves null.
                    deliveryOption = deliveryOptionAdapter.fromJson(reader)
                }
                5 -> {
                    shippingAddress = shippingAddressAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields are checked only here, after the whole object is read. The checks run in
        // argument order, so {"offer_id":"7"} fails first on userId.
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
        bigDecimalAdapter.toJson(writer, value.price)

        // Optional fields are passed on even when null, so writing a null is left to the delegate
        // adapter and the writer.
        writer.name("delivery_option")
        deliveryOptionAdapter.toJson(writer, value.deliveryOption)

        writer.name("shipping_address")
        shippingAddressAdapter.toJson(writer, value.shippingAddress)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateOrderRequest)"
}
