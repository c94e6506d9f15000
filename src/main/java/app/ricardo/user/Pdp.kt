/*
 * Article destination used when the link has no non-empty priceOfferId.
 */
package app.ricardo.user


data class Pdp(val articleId: String) : DeepLinkDestination()
