/*
 * Declares a navigation event to auctions that carries one removeBadge flag and is compared by
 * value.
 */
package accountActions

data class NavigateToAuctions(val removeBadge: Boolean) : NavigationEvent()
