/*
 * Destination holding only a URL string, equal by that value.
 */
package app.ricardo.user


internal data class SellingOrders(val url: String) : DeepLinkDestination()
