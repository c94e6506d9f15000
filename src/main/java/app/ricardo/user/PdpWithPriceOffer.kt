/*
 * Article destination chosen when the link carries a non-empty priceOfferId value.
 */
package app.ricardo.user


data class PdpWithPriceOffer(val articleId: String, val priceOfferId: String) : DeepLinkDestination()
