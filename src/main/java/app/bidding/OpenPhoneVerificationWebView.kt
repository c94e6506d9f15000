/*
 * Data-free singleton BidAction, distinct from NavigateToLogin, so handlers can match on it in a
 * when branch.
 */
package app.bidding

internal data object OpenPhoneVerificationWebView : BidAction()
