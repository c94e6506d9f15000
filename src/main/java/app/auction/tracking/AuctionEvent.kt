package app.auction.tracking

import app.analytics5.NamedItem

/**
 * Analytics events related to auctions
 */
sealed class AuctionEvent : NamedItem {

    data object EditSecretAuctionLimit : AuctionEvent()

    /**
     * Declared once in the sealed base, so every auction event reports this same name.
     */
    final override val name = "Edit Secret Auction Limit"

}
