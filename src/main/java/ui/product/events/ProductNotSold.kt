/*
 * A singleton offer status whose toString returns the plain text ProductNotSold.
 */
package ui.product.events


data object ProductNotSold : OfferStatus() {
    override fun toString(): String = "ProductNotSold"
}
