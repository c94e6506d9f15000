/*
 * Converts PriceOfferProperties to and from a JSON object with the keys minimum_price and
 * can_receive_price_offers, passing each value to an adapter taken from the given Moshi instance.
 * While reading, a bit mask records which tracked properties appeared. If all of them appeared,
 * the public constructor builds the result. Otherwise a defaults constructor, looked up by
 * reflection and cached, receives the mask. Unknown keys are skipped.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceOfferPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<PriceOfferProperties>() {
    /**
     * Filled on the first read that needs the defaults constructor and reused by later reads, so
     * the reflective lookup is not repeated each time.
     */
    @Volatile
    private var constructorRef: Constructor<PriceOfferProperties>? = null

    /**
     * selectName returns 0 for minimum_price and 1 for can_receive_price_offers, which matches the
     * when branches below, and returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minimum_price", "can_receive_price_offers")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "minPrice")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "priceOfferAvailable")

    override fun fromJson(reader: JsonReader): PriceOfferProperties {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        var minPrice: String? = null
        var priceOfferAvailable: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minPrice = stringAdapter.fromJson(reader)
                1 -> {
                    // A JSON null throws here because the property is non-nullable. Clearing bit 1
                    // turns the mask from -1 (all ones) into -3.
                    priceOfferAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceOfferAvailable", "can_receive_price_offers", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means only bit 1 was cleared, so can_receive_price_offers was read.
        // minPrice has no bit, so a missing minPrice alone never leaves this path.
        if (mask0 == -3) {
            return PriceOfferProperties(minPrice, priceOfferAvailable)
        }
        // A missing property falls back to its default through the synthetic constructor.
        val localConstructor = this.constructorRef
            ?: PriceOfferProperties::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(minPrice, priceOfferAvailable, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PriceOfferProperties?) {
        if (value == null) {
            // Null values are rejected here, so writing them requires the nullSafe wrapper named
            // in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimum_price")
        stringAdapter.toJson(writer, value.minPrice)
        writer.name("can_receive_price_offers")
        booleanAdapter.toJson(writer, value.priceOfferAvailable)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceOfferProperties)"
}
