/*
 * Flag for the "priceOfferReceived" email option, whose title comes from a general notifications
 * string rather than an email one.
 */
package go

import com.qxl.Client.R

data class PriceOfferReceived(
    private var active: Boolean = false,
) : EmailNotificationOption("priceOfferReceived", R.string.Settings_Notifications_PriceOfferReceived) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
