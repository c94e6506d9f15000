/*
 * Buyer toggle named "automaticBidPlaced", with base defaults leaving options, value and subtitle
 * as null.
 */
package go

import com.qxl.Client.R

data class AutomaticBidPlaced(
    private var active: Boolean = false,
) : BuyerEmailPreference("automaticBidPlaced", R.string.Settings_EmailNotifications_BuyerBidBySystem) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
