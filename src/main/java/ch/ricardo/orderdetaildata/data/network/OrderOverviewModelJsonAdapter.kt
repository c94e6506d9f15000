/*
 * Converts between JSON objects and OrderOverviewModel. fromJson reads keys in any order through
 * field adapters and records in a bitmask which optional keys appeared. toJson writes all five
 * keys in a fixed order. seller_details and buyer_details are required. When an optional key is
 * absent, its constructor default is used through a reflectively found constructor that is cached
 * in constructorRef.
 */
package ch.ricardo.orderdetaildata.data.network

import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderOverviewModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderOverviewModel>() {
    /**
     * selectName in fromJson returns the index of a name in this list, so the when branches there
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "seller_details",
            "buyer_details",
            "delivery_address",
            "pickup_address",
            "seller_message",
        )
    /**
     * Shared by seller_details and buyer_details, since both decode to OrderPersonDetails.
     */
    private val orderPersonDetailsAdapter: JsonAdapter<OrderPersonDetails> =
        moshi.adapter(
            OrderPersonDetails::class.java,
            emptySet(),
            "sellerDetails",
        )
    private val shippingAddressAdapter: JsonAdapter<ShippingAddress?> =
        moshi.adapter(
            ShippingAddress::class.java,
            emptySet(),
            "shippingAddress",
        )
    private val sellerMessageAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sellerMessage",
        )

    /**
     * Synthetic defaults constructor, looked up the first time it is needed and then reused.
     * Concurrent first calls may each look it up before one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<OrderOverviewModel>? = null

    override fun fromJson(reader: JsonReader): OrderOverviewModel {
        var sellerDetails: OrderPersonDetails? = null
        var buyerDetails: OrderPersonDetails? = null
        var deliveryAddress: ShippingAddress? = null
        var pickupAddress: ShippingAddress? = null
        var sellerMessage: String? = null
        // Bit i stands for constructor parameter i. All bits start set, and reading an optional
        // key clears its bit, so bits still set at the end mark parameters left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while a missing key is reported after the
                    // loop with missingProperty.
                    sellerDetails =
                        this.orderPersonDetailsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sellerDetails",
                                "seller_details",
                                reader,
                            )
                }

                1 -> {
                    buyerDetails =
                        this.orderPersonDetailsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "buyerDetails",
                                "buyer_details",
                                reader,
                            )
                }

                2 -> {
                    deliveryAddress = this.shippingAddressAdapter.fromJson(reader)
                    // The bit is cleared even when null was read, so an explicit null overrides
                    // the default.
                    mask0 = mask0 and 0x0000004.inv()
                }

                3 -> {
                    pickupAddress = this.shippingAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    sellerMessage = this.sellerMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000010.inv()
                }

                -1 -> {
                    // The key is not in options, so its name and value are skipped and unknown
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing 0x4, 0x8 and 0x10 from -1 gives 0xFFFFFFE3. That value is reached only when all
        // three optional keys were read, so the plain constructor can be called without
        // reflection.
        if (mask0 == 0xffffffe3.toInt()) {
            return OrderOverviewModel(
                sellerDetails = sellerDetails
                    ?: throw Util.missingProperty("sellerDetails", "seller_details", reader),
                buyerDetails = buyerDetails
                    ?: throw Util.missingProperty("buyerDetails", "buyer_details", reader),
                shippingAddress = deliveryAddress,
                pickupAddress = pickupAddress,
                sellerMessage = sellerMessage,
            )
        } else {
            // Otherwise the synthetic constructor takes the values plus the mask and a marker, and
            // applies defaults for parameters whose bits are still set. For example, reading only
            // delivery_address gives 0xFFFFFFFB, so the pickup address and seller message take
            // their defaults.
            val localConstructor: Constructor<OrderOverviewModel>? = constructorRef
            val constructor = localConstructor ?: OrderOverviewModel::class.java.getDeclaredConstructor(
                OrderPersonDetails::class.java,
                OrderPersonDetails::class.java,
                ShippingAddress::class.java,
                ShippingAddress::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Required values are checked before the reflective call, so their absence raises
            // missingProperty. The trailing null fills the marker slot.
            return constructor.newInstance(
                sellerDetails ?: throw Util.missingProperty(
                    "sellerDetails",
                    "seller_details",
                    reader,
                ),
                buyerDetails ?: throw Util.missingProperty("buyerDetails", "buyer_details", reader),
                deliveryAddress,
                pickupAddress,
                sellerMessage,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes keys in options order. The model's shippingAddress property goes out under
     * delivery_address, matching how fromJson reads it.
     */
    override fun toJson(
        writer: JsonWriter,
        value: OrderOverviewModel?,
    ) {
        // This adapter is not null safe, so callers who want null output wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seller_details")
        this.orderPersonDetailsAdapter.toJson(writer, value.sellerDetails)
        writer.name("buyer_details")
        this.orderPersonDetailsAdapter.toJson(writer, value.buyerDetails)
        writer.name("delivery_address")
        this.shippingAddressAdapter.toJson(writer, value.shippingAddress)
        writer.name("pickup_address")
        this.shippingAddressAdapter.toJson(writer, value.pickupAddress)
        writer.name("seller_message")
        this.sellerMessageAdapter.toJson(writer, value.sellerMessage)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(
            40,
        ).append("GeneratedJsonAdapter(").append("OrderOverviewModel").append(')').toString()
}
