/*
 * A single shared offer status value that carries no data.
 */
package ui.product.events

object EmptyState : OfferStatus()
