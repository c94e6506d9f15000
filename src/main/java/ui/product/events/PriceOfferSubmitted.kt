/*
 * An offer status for a submitted price offer, holding an optional Int; equality, hash and text
 * depend only on that value.
 */
package ui.product.events


class PriceOfferSubmitted(
   val primaryText: Int?
) : OfferStatus() {
    /**
     * The no-argument form leaves primaryText null, so all such instances are equal and hash to 0.
     */
    constructor() : this(null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceOfferSubmitted) return false

        if (primaryText != other.primaryText) return false

        return true
    }

    override fun hashCode(): Int {
        return primaryText?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PriceOfferSubmitted(primaryText=$primaryText)"
    }
}
