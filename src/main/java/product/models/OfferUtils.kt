/*
 * Returns true only when a closed listing has a bid marked winning.
 */
package product.models

fun hasWinningBid(listing: Product): Boolean {
    // A null bid list yields false.
    return listing.status == ListingStatus.CLOSED &&
        listing.lastBids?.any { it.isWinningBid } ?: false
}
