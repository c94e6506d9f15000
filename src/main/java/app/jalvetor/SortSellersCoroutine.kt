/*
 * Builds the display list from saved seller models. Sellers with a positive articleCount come
 * first, in input order. If any sellers have none, a SectionDivider follows, then those sellers.
 * For example, counts [2, 0, 5] for A, B, C give [A, C, divider, B], and an empty input gives an
 * empty list.
 */
package app.jalvetor

import saved.search.SavedSellerModel

class SortSellersCoroutine(val sellers: List<SavedSellerModel>, val viewModel: JalveTorViewModel) {

    fun sort(): MutableList<JalveTorItem> {
        val activeSellers = mutableListOf<JalveTorItem>()
        val archivedSellers = mutableListOf<JalveTorItem>()
        for (seller in sellers) {
            val user = SavedSeller(seller)
            // A count of zero or less sends the seller to the group after the divider.
            if (user.seller.articleCount > 0) {
                activeSellers.add(user)
            } else {
                archivedSellers.add(user)
            }
        }
        // Sellers without articles are listed after a divider
        val displaySellers = mutableListOf<JalveTorItem>()
        if (activeSellers.isNotEmpty()) {
            displaySellers.addAll(activeSellers)
        }
        // The divider only appears when some sellers have no articles, even if the active group is
        // empty.
        if (archivedSellers.isNotEmpty()) {
            displaySellers.add(SectionDivider)
            displaySellers.addAll(archivedSellers)
        }
        return displaySellers
    }
}
