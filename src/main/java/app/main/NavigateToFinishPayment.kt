/*
 * Navigation event carrying the order, payin and redirect result identifiers.
 */
package app.main

data class NavigateToFinishPayment(val orderId: String, val payinId: String, val redirectResult: String) : BaseEvent()
