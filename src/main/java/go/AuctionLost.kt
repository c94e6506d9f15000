/*
 * Buyer toggle named "auctionLost", and its isActive result is whatever the last setActive call
 * stored.
 */
package go

import com.qxl.Client.R

data class AuctionLost(
    private var active: Boolean = false,
) : BuyerEmailPreference("auctionLost", R.string.Settings_EmailNotifications_BuyerAuctionLost) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
