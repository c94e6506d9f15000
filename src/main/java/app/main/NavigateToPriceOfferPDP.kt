/*
 * Navigation event carrying the article id and price offer id.
 */
package app.main

data class NavigateToPriceOfferPDP(val articleId: String, val priceOfferId: String) : BaseEvent()
