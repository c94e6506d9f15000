/*
 * Buyer toggle named "priceReduction", with base defaults leaving options, value and subtitle as
 * null.
 */
package go

import com.qxl.Client.R

data class PriceReduction(
    private var active: Boolean = false,
) : BuyerEmailPreference("priceReduction", R.string.Settings_EmailNotifications_PriceReduction) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
