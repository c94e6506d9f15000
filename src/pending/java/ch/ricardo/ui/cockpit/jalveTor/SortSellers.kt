/*
 * Splits saved sellers into two groups by article count and flattens them into one display list,
 * keeping input order within each group.
 */
package ch.ricardo.ui.cockpit.jalveTor

import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import v4.SavedSellerItem
import v4.SavedSellerListItem
import v4.SectionDivider

// Sellers with articles come first; the rest follow after a divider.
internal fun sortSellers(sellers: List<JalveTorResponse>): List<SavedSellerListItem> {
    val activeItems = ArrayList<SavedSellerItem>()
    val inactiveItems = ArrayList<SavedSellerItem>()

    sellers.forEach { seller ->
        val item = SavedSellerItem(seller = seller)
        if (seller.articles.count > 0) activeItems += item else inactiveItems += item
    }

    return buildList {
        if (activeItems.isNotEmpty()) {
            addAll(activeItems)
        }
        // For example, counts A=2, B=0 and C=1 give A, C, divider, B; with no inactive sellers, no
        // divider is added.
        if (inactiveItems.isNotEmpty()) {
            add(SectionDivider)
            addAll(inactiveItems)
        }
    }
}
