/*
 * DeepLinkDestination holding a URL string; equal URLs give equal destinations.
 */
package app.ricardo.user


data class PriceOffers(val url: String) : DeepLinkDestination()
