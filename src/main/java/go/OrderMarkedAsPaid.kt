/*
 * Enabled flag for the "orderMarkedAsPaid" email option; as a data class, copies and equality
 * carry the flag.
 */
package go

import com.qxl.Client.R

data class OrderMarkedAsPaid(
    private var active: Boolean = false,
) : EmailNotificationOption("orderMarkedAsPaid", R.string.Settings_EmailNotifications_SellerOrderMarkedPaid) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
