package go

import com.qxl.Client.R

/**
 * On/off email notification named "reactivationReminder", with no subtitle and no options.
 */
data class ReactivationReminderOption(
    override var isActive: Boolean = false,
) : EmailNotificationOption("reactivationReminder", R.string.Settings_EmailNotifications_SellerReactivationReminder) {
    override fun toString() = "ReactivationReminder(active=$isActive)"
}
