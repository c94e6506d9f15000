/*
 * Data-free singleton variant of OfferStatus, compared and printed by name.
 */
package ui.product.events


data object Lost : OfferStatus()
