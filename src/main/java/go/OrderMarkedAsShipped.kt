/*
 * Buyer preference named "orderMarkedAsShipped" whose only own state is the private active flag
 * set through setActive.
 */
package go

import com.qxl.Client.R

data class OrderMarkedAsShipped(
    private var active: Boolean = false,
) : BuyerEmailPreference("orderMarkedAsShipped", R.string.Settings_EmailNotifications_BuyerOrderMarkedShipped) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
