/*
 * A singleton offer status for unknown cases whose toString returns only Unknown.
 */
package ui.product.events


data object UnknownStatus : OfferStatus() {
    override fun toString(): String = "Unknown"
}
