/*
 * Navigation action carrying an article id and a price offer id; both take part in equality.
 */
package navigation.action


data class OpenPdpWithPriceOfferAction(
    val articleId: String,
    val priceOfferId: String
) : UrlAction() {
    override fun toString(): String = "OpenPdpWithPriceOffer(articleId=$articleId, priceOfferId=$priceOfferId)"
}
