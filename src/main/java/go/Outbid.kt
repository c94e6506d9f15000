/*
 * Buyer toggle registered under the name "overbid", and its active flag is kept in the data-class
 * constructor.
 */
package go

import com.qxl.Client.R

data class Outbid(
    private var active: Boolean = false,
) : BuyerEmailPreference("overbid", R.string.Settings_EmailNotifications_BuyerOverbid) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
