/*
 * Converts between JSON objects and OrderStatusUpdates, using one nullable string adapter for all
 * six timestamp keys. fromJson keeps each field null until its key is read, so a missing key, an
 * explicit null and an empty object all produce nulls. Unknown keys are skipped. Because no field
 * is required and none has a default, it needs no bitmask and calls the constructor directly.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Auto generated Moshi JSON adapter for the OrderStatusUpdates data class.
 */
public class OrderStatusUpdatesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderStatusUpdates>() {
    /**
     * The numbered when branches in fromJson rely on the index order of this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "buyer_has_paid_updated_at",
            "payment_status_updated_at",
            "shipping_status_updated_at",
            "delivery_status_updated_at",
            "seller_rating_status_updated_at",
            "buyer_rating_status_updated_at",
        )
    /**
     * Shared by all six fields, since each is a String?. The property name passed here is the
     * first field's, though every field uses this adapter.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "buyerHasPaidUpdatedAt",
        )

    public override fun fromJson(reader: JsonReader): OrderStatusUpdates {
        var buyerHasPaidUpdatedAt: String? = null
        var paymentStatusUpdatedAt: String? = null
        var shippingStatusUpdatedAt: String? = null
        var deliveryStatusUpdatedAt: String? = null
        var sellerRatingStatusUpdatedAt: String? = null
        var buyerRatingStatusUpdatedAt: String? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one. No field is checked for
        // presence.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    buyerHasPaidUpdatedAt =
                        stringAdapter.fromJson(
                            reader,
                        )
                1 ->
                    paymentStatusUpdatedAt =
                        stringAdapter.fromJson(
                            reader,
                        )
                2 ->
                    shippingStatusUpdatedAt =
                        stringAdapter.fromJson(
                            reader,
                        )
                3 ->
                    deliveryStatusUpdatedAt =
                        stringAdapter.fromJson(
                            reader,
                        )
                4 ->
                    sellerRatingStatusUpdatedAt =
                        stringAdapter.fromJson(
                            reader,
                        )
                5 ->
                    buyerRatingStatusUpdatedAt =
                        stringAdapter.fromJson(
                            reader,
                        )
                -1 -> {
                    // For an unknown key, the name and value are skipped without being read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A direct constructor call works because every parameter is nullable and none has a
        // default, so no reflective path is needed.
        return OrderStatusUpdates(
            buyerHasPaidUpdatedAt = buyerHasPaidUpdatedAt,
            paymentStatusUpdatedAt = paymentStatusUpdatedAt,
            shippingStatusUpdatedAt = shippingStatusUpdatedAt,
            deliveryStatusUpdatedAt = deliveryStatusUpdatedAt,
            sellerRatingStatusUpdatedAt = sellerRatingStatusUpdatedAt,
            buyerRatingStatusUpdatedAt = buyerRatingStatusUpdatedAt,
        )
    }

    public override fun toJson(
        writer: JsonWriter,
        value: OrderStatusUpdates?,
    ) {
        // Rejects null; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Emits the six keys in the same order as options, each through stringAdapter.
        writer.beginObject()
        writer.name("buyer_has_paid_updated_at")
        stringAdapter.toJson(
            writer,
            value.buyerHasPaidUpdatedAt,
        )
        writer.name("payment_status_updated_at")
        stringAdapter.toJson(
            writer,
            value.paymentStatusUpdatedAt,
        )
        writer.name("shipping_status_updated_at")
        stringAdapter.toJson(
            writer,
            value.shippingStatusUpdatedAt,
        )
        writer.name("delivery_status_updated_at")
        stringAdapter.toJson(
            writer,
            value.deliveryStatusUpdatedAt,
        )
        writer.name("seller_rating_status_updated_at")
        stringAdapter.toJson(
            writer,
            value.sellerRatingStatusUpdatedAt,
        )
        writer.name("buyer_rating_status_updated_at")
        stringAdapter.toJson(
            writer,
            value.buyerRatingStatusUpdatedAt,
        )
        writer.endObject()
    }

    /**
     * 40 is only the builder's starting capacity.
     */
    public override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("OrderStatusUpdates").append(')')
        }
}
