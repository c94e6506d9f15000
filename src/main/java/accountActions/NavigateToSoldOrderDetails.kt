/*
 * AccountNavigator puts this order id under bundle_order_id_key for showDaldeVio.
 */
package accountActions

data class NavigateToSoldOrderDetails(val orderId: String? = null): NavigationEvent()
