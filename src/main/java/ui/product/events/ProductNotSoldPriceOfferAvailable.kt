/*
 * Stateless OfferStatus case; as a data object it gets a readable toString.
 */
package ui.product.events


data object ProductNotSoldPriceOfferAvailable : OfferStatus()
