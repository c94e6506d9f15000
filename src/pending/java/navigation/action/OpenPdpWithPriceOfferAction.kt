package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Two actions are equal only when both articleId and priceOfferId match.
 */
data class OpenPdpWithPriceOfferAction(
    val articleId: String,
    val priceOfferId: String
) : g_2() {
    override fun toString(): String = "OpenPdpWithPriceOffer(articleId=$articleId, priceOfferId=$priceOfferId)"
}
