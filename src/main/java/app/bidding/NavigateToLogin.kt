/*
 * Data-free singleton BidAction; there is only one instance, so any two references compare equal.
 */
package app.bidding

internal data object NavigateToLogin : BidAction()
