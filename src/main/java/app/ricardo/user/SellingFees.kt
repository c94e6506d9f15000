/*
 * Destination carrying one URL string, stored unchanged and compared by value.
 */
package app.ricardo.user


internal data class SellingFees(val url: String) : DeepLinkDestination()
