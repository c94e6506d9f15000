/*
 * Single-URL destination; two instances match when their URL strings match.
 */
package app.ricardo.user


internal data class SellingOffers(val url: String) : DeepLinkDestination()
