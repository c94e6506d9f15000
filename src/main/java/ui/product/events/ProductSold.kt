/*
 * Stateless OfferStatus singleton; equality holds by identity of the one object.
 */
package ui.product.events


data object ProductSold : OfferStatus()
