package ch.ricardo.data.models.response.product

import cn.b0_2
import cn.e0_2
import cn.s_2
import cn.x_2
import dn.b_2
import java.lang.reflect.Constructor

class PriceOfferPropertiesJsonAdapter(moshi: e0_2) : s_2<PriceOfferProperties>() {
    /**
     * Cached after the first reflective lookup. Two threads may both look it up the first time,
     * and both get an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PriceOfferProperties>? = null

    /**
     * The position in this list is the index matched below: 0 is minimum_price and 1 is
     * can_receive_price_offers.
     */
    private val options: x_2.b_2 = x_2.b_2.a("minimum_price", "can_receive_price_offers")
    private val stringAdapter: s_2<String> = moshi.d(String::class.java, emptySet(), "minPrice")
    private val booleanAdapter: s_2<Boolean> = moshi.d(Boolean::class.java, emptySet(), "priceOfferAvailable")

    override fun a(reader: x_2): PriceOfferProperties {
        reader.b()
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        var minPrice: String? = null
        var priceOfferAvailable: Boolean = false
        while (reader.f()) {
            when (reader.z(options)) {
                0 -> minPrice = stringAdapter.a(reader)
                1 -> {
                    // An explicit JSON null for this flag throws instead of keeping false.
                    priceOfferAvailable = booleanAdapter.a(reader) ?: throw b_2.n("priceOfferAvailable", "can_receive_price_offers", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.D()
                    reader.E()
                }
            }
        }
        reader.d()
        // -3 has every bit set except bit 1, so it means the flag key was read. minPrice clears no
        // bit, so whether it was present never changes which path is taken.
        if (mask0 == -3) {
            return PriceOfferProperties(minPrice, priceOfferAvailable)
        }
        // A missing property falls back to its default through the synthetic constructor.
        val localConstructor = this.constructorRef
            ?: PriceOfferProperties::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.java,
                Int::class.java,
                b_2.c
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(minPrice, priceOfferAvailable, mask0, null)
    }

    override fun e(writer: b0_2, value: PriceOfferProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.g("minimum_price")
        stringAdapter.e(writer, value.minPrice)
        writer.g("can_receive_price_offers")
        booleanAdapter.e(writer, value.priceOfferAvailable)
        writer.f()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceOfferProperties)"
}
