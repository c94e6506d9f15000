/*
 * DeepLinkDestination subtype carrying one URL; instances with equal URLs compare equal.
 */
package app.ricardo.user


internal data class BuyingOffers(val url: String) : DeepLinkDestination()
