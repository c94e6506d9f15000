/*
 * Navigation event that wraps a SolteTraArgs value under the name priceOfferArgs.
 */
package ui.product.events

import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs

data class NavigateToSolteTraDialog(val priceOfferArgs: SolteTraArgs) : NavigationEvent()
