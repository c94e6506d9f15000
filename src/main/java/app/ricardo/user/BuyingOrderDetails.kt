/*
 * Destination wrapping a single URL string, with data-class value equality and copy.
 */
package app.ricardo.user


internal data class BuyingOrderDetails(val url: String) : DeepLinkDestination()
