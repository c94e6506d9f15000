/*
 * Reads and writes SellerPushPreferences as a five-key JSON object. fromJson clears one mask bit
 * for each key it reads. It then calls the plain constructor when all five keys were present, or a
 * cached defaults constructor found by reflection when any is missing. toJson always writes all
 * five keys.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SellerPushPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<SellerPushPreferences>() {

    /**
     * Index n here clears bit 2^n in fromJson, so reordering these names needs matching edits to
     * the when branches and their masks.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bid_received", "question_asked", "item_sold", "order_marked_paid",
            "price_offer_received"
        )

    /**
     * Shared by all five fields; "bidRecieved" only names a property in error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "bidRecieved")

    @Volatile
    private var cachedConstructor: Constructor<SellerPushPreferences>? = null

    override fun fromJson(reader: JsonReader): SellerPushPreferences {
        // This local is spelled bidReceived while the property and the error text use bidRecieved;
        // only its position links it to the first constructor argument.
        var bidReceived: Boolean = false
        var questionAsked: Boolean = false
        var itemSold: Boolean = false
        var orderMarkedAsPaid: Boolean = false
        var priceOfferReceived: Boolean = false
        // All bits are set at the start; an empty object leaves the mask at -1 and yields an
        // all-false instance.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null value throws with the property and JSON key names; a repeated key
                    // overwrites the earlier value.
                    bidReceived = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bidRecieved", "bid_received", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    questionAsked = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionAsked", "question_asked", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    itemSold = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemSold", "item_sold", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    orderMarkedAsPaid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderMarkedAsPaid", "order_marked_paid", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    priceOfferReceived = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceOfferReceived", "price_offer_received", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // Any bit still set marks a property missing from the JSON, so the defaults constructor is used.
        return if (mask == -32) {
            // Only a mask of -32, which is ~31 with the low five bits cleared, means every key
            // appeared.
            SellerPushPreferences(
                bidReceived,
                questionAsked,
                itemSold,
                orderMarkedAsPaid,
                priceOfferReceived
            )
        } else {
            // Example: JSON missing item_sold and price_offer_received leaves bits 4 and 16 set,
            // so the mask is -32 | 20 = -12 and this branch runs.
            val localConstructor: Constructor<SellerPushPreferences> =
                this.cachedConstructor ?: SellerPushPreferences::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }

            // Each set mask bit makes its parameter take the default false; the trailing null
            // fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                bidReceived,
                questionAsked,
                itemSold,
                orderMarkedAsPaid,
                priceOfferReceived,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; otherwise all five keys are written in options order.
     */
    override fun toJson(writer: JsonWriter, value_: SellerPushPreferences?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("bid_received")
            booleanAdapter.toJson(writer, value_.bidRecieved)
            writer.name("question_asked")
            booleanAdapter.toJson(writer, value_.questionAsked)
            writer.name("item_sold")
            booleanAdapter.toJson(writer, value_.itemSold)
            writer.name("order_marked_paid")
            booleanAdapter.toJson(writer, value_.orderMarkedAsPaid)
            writer.name("price_offer_received")
            booleanAdapter.toJson(writer, value_.priceOfferReceived)
            writer.endObject()
        }
    }

    /**
     * 43 is the exact length of the returned string.
     */
    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(SellerPushPreferences)")
        }
    }
}
