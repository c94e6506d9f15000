/*
 * Tracks whether the "auctionEnding24h" buyer email is on, inheriting null options, value and
 * subtitle from its base.
 */
package go

import com.qxl.Client.R

data class AuctionEndingSoon(
    private var active: Boolean = false,
) : BuyerEmailPreference("auctionEnding24h", R.string.Settings_EmailNotifications_BuyerArticleEnding24h) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
