/*
 * Seller reactivation reminder as a plain notification option: it has no value or choices, only a
 * mutable active flag.
 */
package go

import com.qxl.Client.R

data class ReactivationReminderOption(
    private var active: Boolean = false,
) : EmailNotificationOption("reactivationReminder", R.string.Settings_EmailNotifications_SellerReactivationReminder) {
    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean = active

    override fun toString() = "ReactivationReminder(active=$active)"
}
