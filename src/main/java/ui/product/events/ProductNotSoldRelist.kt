/*
 * Stateless OfferStatus singleton; every reference points to the same instance.
 */
package ui.product.events


data object ProductNotSoldRelist : OfferStatus()
