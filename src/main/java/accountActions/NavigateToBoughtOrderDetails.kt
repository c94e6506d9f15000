/*
 * NavigationEvent carrying an optional order id, which is null when none is given.
 */
package accountActions

data class NavigateToBoughtOrderDetails(val orderId: String? = null) : NavigationEvent()
