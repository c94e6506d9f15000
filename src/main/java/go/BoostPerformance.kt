/*
 * Keeps the on/off state of the "boostPerformance" seller email; the flag takes part in data-class
 * equality and hashing.
 */
package go

import com.qxl.Client.R

data class BoostPerformance(
    private var active: Boolean = false,
) : EmailNotificationOption("boostPerformance", R.string.Settings_EmailNotifications_SellerBoostPerformance) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
