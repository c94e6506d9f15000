/*
 * Destination wrapping a URL string, with generated equals, hashCode and copy.
 */
package app.ricardo.user


internal data class SellingOrderDetails(val url: String) : DeepLinkDestination()
