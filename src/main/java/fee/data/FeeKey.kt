/*
 * Builds a cache key from a product type key and a price. Equality and hashing use the product key
 * and the price's cents as an Int, so two prices with the same cents give the same key.
 */
package fee.data

import money2.Currency as Money

class FeeKey(
    val productTypeKey: String,
    price: Money,
) {
    /**
     * Only this Int, not the Money object, takes part in equals and hashCode.
     */
    private val priceCents: Int = price.cents.toInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeeKey) return false

        if (productTypeKey != other.productTypeKey) return false
        if (priceCents != other.priceCents) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productTypeKey.hashCode()
        // This uses the usual 31 multiplier to combine both fields, so it stays consistent with
        // equals.
        result = 31 * result + priceCents.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeeKey(productTypeKey=$productTypeKey, priceCents=$priceCents)"
    }
}
