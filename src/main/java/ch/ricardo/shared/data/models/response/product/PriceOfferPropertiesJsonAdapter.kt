/*
 * Converts PriceOfferProperties to and from a JSON object with the keys minimum_price and
 * can_receive_price_offers. The price is handled as a currency amount in cents. While reading, a
 * bitmask records whether the flag key was present, which decides between the direct constructor
 * and a cached reflective one.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import money2.Currency as Money
import money.AmountUnit

class PriceOfferPropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<PriceOfferProperties>() {
    /**
     * selectName returns indices in this order: 0 for minimum_price and 1 for
     * can_receive_price_offers.
     */
    val options: JsonReader.Options = JsonReader.Options.of("minimum_price", "can_receive_price_offers")
 val minPriceAdapter: JsonAdapter<Money?> =
        moshi.adapter(
            Money::class.java,
            setOf(CurrencyFormat(AmountUnit.CENTS)),
            "minPrice"
        )

    val priceOfferAvailableAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,emptySet(), "priceOfferAvailable")

    /**
     * Filled on the first read that lacks the flag; two concurrent first reads may each look it
     * up.
     */
    @Volatile
    var constructorCache: Constructor<PriceOfferProperties>? = null

    override fun fromJson(reader: JsonReader): PriceOfferProperties {
        var priceOfferAvailable = false
        reader.beginObject()
        var minPrice: Money? =null
        // Starts with every bit set, and clearing bit value 2 marks the flag as read, so -1 and -3
        // gives -3.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> minPrice=minPriceAdapter.fromJson(reader)

                1 -> {
                    // An explicit JSON null for the flag throws rather than keeping false.
                    priceOfferAvailable = priceOfferAvailableAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceOfferAvailable", "can_receive_price_offers", reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        // Only -3 means the flag was read; for example, {"minimum_price":500} leaves the mask at
        // -1.
        return if (mask == -3) {
            PriceOfferProperties(minPrice, priceOfferAvailable)
        } else {
            // Missing fields are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<PriceOfferProperties> = this.constructorCache ?: PriceOfferProperties::class.java.getDeclaredConstructor(
                    Money::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache=it }

            localConstructor.newInstance(minPrice, priceOfferAvailable, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PriceOfferProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("minimum_price")
        minPriceAdapter.toJson(writer, value_.minPrice)
        writer.name("can_receive_price_offers")
        priceOfferAvailableAdapter.toJson(writer, value_.priceOfferAvailable)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceOfferProperties)"
}
