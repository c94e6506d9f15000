/*
 * Matches only two SavedSeller items with the same nickname and the same article list size, so
 * dividers never match.
 */
package app.jalvetor

val SavedSellerItemComparator: (JalveTorItem, JalveTorItem) -> Boolean = { old, new ->
    old is SavedSeller && new is SavedSeller
            && old.seller.nickname == new.seller.nickname
            && old.seller.articles.size == new.seller.articles.size
}
