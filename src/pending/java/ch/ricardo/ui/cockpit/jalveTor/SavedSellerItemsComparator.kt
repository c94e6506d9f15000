package ch.ricardo.ui.cockpit.jalveTor

import jalvetor.SavedSellerListItem

/**
 * Returns true if two [SavedSellerListItem] should be treated as the same [SavedSellerListItem], false otherwise.
 */
object SavedSellerItemsComparator : (SavedSellerListItem, SavedSellerListItem) -> Boolean {
    /**
     * Two sellers match when username and loaded article count are equal, so a change in article
     * count marks a different item. Any other pair counts as the same when both are of the same kind.
     */
    override fun invoke(
        old: SavedSellerListItem,
        new: SavedSellerListItem
    ) = if (old is SavedSellerListItem.SavedSeller && new is SavedSellerListItem.SavedSeller) {
        old.sellerInfoResponse.username == new.sellerInfoResponse.username &&
                old.sellerInfoResponse.results.articles.size == new.sellerInfoResponse.results.articles.size
    } else {
        old::class == new::class
    }
}
