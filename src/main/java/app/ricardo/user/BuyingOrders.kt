/*
 * One-URL destination; equality, hashCode and toString derive from that URL.
 */
package app.ricardo.user


internal data class BuyingOrders(val url: String) : DeepLinkDestination()
